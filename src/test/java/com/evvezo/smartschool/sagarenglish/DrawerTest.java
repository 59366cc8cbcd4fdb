/*
 * Checks the navigation drawer of MainActivity for a guest and for a signed-in parent. It verifies
 * which rows exist, which fragment each row puts in the frame container, and that logging out
 * brings back the guest menu. The helpers find the drawer and read a TextView from a freshly built
 * row. They also click a row by position and then drain the main looper, so the fragment
 * transaction has committed before the container is read.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import app.fragments.*;
import app.util.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends ServerTestBase {

    public static ListView drawer(MainActivity a) {
        return (ListView) a.findViewById(R.id.dashboard_navigationdrawer);
    }

    public static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    public static Fragment open(MainActivity a, int row) {
        // Passes null for the view, so the click rests on the position alone; idling the main
        // looper afterwards runs the pending fragment transaction.
        drawer(a).performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void guestMenuStartsWithLoginAndRowsOpenScreens() {
        MainActivity a = startMain();
        ListView list = drawer(a);
        // A guest gets 11 rows and no header view, so row 0 is the Login entry itself.
        assertEquals(11, list.getCount());
        assertEquals(0, list.getHeaderViewsCount());
        assertEquals("Login", text(list, 0, R.id.title));
        Class<?>[] screens = {LoginFragment.class, HomeFragment.class, EventsTabFragment.class,
                LoginFragment.class, GalleryFragment.class, NoticeTabFragment.class, LoginFragment.class,
                SchoolFacilitiesFragment.class, DownloadListFragment.class, EnquiryFragment.class,
                AboutUsFragment.class};
        // Rows 3 and 6 are guarded: for a guest they fall back to LoginFragment and toast a login
        // prompt. The toast is reset before each row so that an earlier row's toast cannot satisfy
        // the check.
        for (int i = 0; i < 11; i++) {
            ShadowToast.reset();
            assertEquals(text(list, i, R.id.title), screens[i], open(a, i).getClass());
            if (i == 3 || i == 6) {
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Login to see"));
            }
        }
        // The last row opened in the loop is About Us, and the toolbar title follows it.
        assertEquals("About Us", a.toolbar.getTitle().toString());
    }

    @Test
    public void signedInMenuShowsParentAndLogoutSignsOut() {
        signIn();
        MainActivity a = startMain();
        ListView list = drawer(a);
        // Signed in, there are 12 rows: row 0 shows the parent's name and phone instead of a
        // title, and row 11 is Logout. Index 0 of screens is null because that row is never
        // clicked.
        assertEquals(12, list.getCount());
        assertEquals("Rajesh Sharma", text(list, 0, R.id.tv_user_name));
        assertEquals("9876543210", text(list, 0, R.id.tv_user_email));
        assertEquals("Logout", text(list, 11, R.id.title));
        Class<?>[] screens = {null, HomeFragment.class, EventsTabFragment.class, StudentListFragment.class,
                GalleryFragment.class, NoticeTabFragment.class, StudentListFragment.class,
                SchoolFacilitiesFragment.class, DownloadListFragment.class, EnquiryFragment.class,
                AboutUsFragment.class};
        for (int i = 1; i < 11; i++) {
            Fragment shown = open(a, i);
            assertEquals(text(list, i, R.id.title), screens[i], shown.getClass());
            // Both guarded rows open StudentListFragment and differ only by the type argument:
            // diary for row 3 and result for row 6.
            if (i == 3 || i == 6) {
                assertEquals(i == 3 ? "diary" : "result", shown.getArguments().getString("type"));
            }
        }
        // Row 11 shows a confirmation dialog instead of a fragment; its positive button empties
        // the stored parent id and returns to HomeFragment.
        open(a, 11);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you want to Logout?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", new PrefManager(a).getParentsId());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        // The drawer is fetched again after logout, and row 6 now sends the guest back to
        // LoginFragment.
        list = drawer(a);
        assertEquals(0, list.getHeaderViewsCount());
        assertEquals("Login", text(list, 0, R.id.title));
        assertTrue(open(a, 6) instanceof LoginFragment);
    }
}
