/*
 * Tests the home dashboard: its nine tiles and where each one leads, the login prompts for guests
 * on guarded tiles, the banner slider fed by the server, and the offline layout with its retry
 * button. clickTile always returns to screen 1 first and drains the main looper. That way the
 * dashboard grid exists before the click, and the new fragment has committed before it is read.
 * assertBanners is shared by the online and retry tests.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.fragments.*;

import com.android.volley.NetworkDispatcher;
import com.daimajia.slider.library.SliderLayout;

import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends ServerTestBase {

    public static Fragment clickTile(MainActivity a, int i) {
        a.showScreen(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) a.findViewById(R.id.grid_view_dashboard)).performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whatever fragment now fills the frame container, so the caller can check its
        // class.
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void tilesOpenTheirScreens() {
        signIn();
        // Threads that are alive before startMain are recorded, so the later count includes only
        // dispatchers started during this test.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MainActivity a = startMain();
        String[] titles = {"Gallery", "Notice Board", "Events", "Result", "Download", "Daily Diary",
                "School Facilities", "Enquiry", "About Us"};
        Class<?>[] screens = {GalleryFragment.class, NoticeTabFragment.class, EventsTabFragment.class,
                StudentListFragment.class, DownloadListFragment.class, StudentListFragment.class,
                SchoolFacilitiesFragment.class, EnquiryFragment.class, AboutUsFragment.class};
        GridView grid = (GridView) a.findViewById(R.id.grid_view_dashboard);
        // Signed in, all nine tiles are present, in the same order as titles.
        assertEquals(9, grid.getCount());
        for (int i = 0; i < 9; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(titles[i], ((TextView) tile.findViewById(R.id.title)).getText().toString());
        }
        // Tiles 3 and 5 both open StudentListFragment and are told apart by the type argument:
        // result for Result and diary for Daily Diary.
        for (int i = 0; i < 9; i++) {
            Fragment shown = clickTile(a, i);
            assertEquals(titles[i], screens[i], shown.getClass());
            if (i == 3 || i == 5) {
                assertEquals(i == 3 ? "result" : "diary", shown.getArguments().getString("type"));
            }
        }
        // every screen's requests went through the app's one queue: its four network threads
        assertEquals(4, Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher && !before.contains(t)).count());
        // The last tile opened is About Us; its toolbar title and the texts on the screen are
        // checked.
        assertEquals("About Us", a.toolbar.getTitle().toString());
        assertEquals("School Parents", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.tv_description)).getText().toString());
    }

    @Test
    public void guestTilesForResultAndDiaryAskForLogin() {
        MainActivity a = startMain();
        // For a guest, the Result and Daily Diary tiles open LoginFragment and each toasts its own
        // prompt.
        assertTrue(clickTile(a, 3) instanceof LoginFragment);
        assertEquals("Please Login to see Result!!", ShadowToast.getTextOfLatestToast());
        assertTrue(clickTile(a, 5) instanceof LoginFragment);
        assertEquals("Please Login to see Dairy Notes!!", ShadowToast.getTextOfLatestToast());
    }

    public static void assertBanners(MainActivity a) {
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Waits for the server's banner URLs to reach the fragment before the slider is read.
        assertTrue(waitUntil(() -> !home.bannerUrls.isEmpty()));
        SliderLayout slider = (SliderLayout) a.findViewById(R.id.viewpagerslider);
        assertEquals("http://localhost:8017/files/banner-welcome.png", slider.getCurrentSlider().getUrl());
        // With two banners, two moves forward wrap back to the first, so the slider cycles; the
        // second URL carries an encoded space (%20).
        slider.moveNextPosition(false);
        assertEquals("http://localhost:8017/files/annual%20day.png", slider.getCurrentSlider().getUrl());
        slider.moveNextPosition(false);
        assertEquals("http://localhost:8017/files/banner-welcome.png", slider.getCurrentSlider().getUrl());
    }

    @Test
    public void bannerSliderShowsServerBanners() {
        MainActivity a = startMain();
        // Online, the no-connection layout is hidden from the start.
        assertEquals(View.GONE, a.findViewById(R.id.RelativeNoInterNetConnection).getVisibility());
        assertBanners(a);
    }

    @Test
    public void offlineShowsRetryAndRetryReloads() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity a = startMain();
        View retry = a.findViewById(R.id.RelativeNoInterNetConnection);
        View banners = a.findViewById(R.id.container_rel_banner_layout);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, banners.getVisibility());
        // Offline, the tiles still show; only the banner area is replaced by the retry layout.
        assertEquals(View.VISIBLE, a.findViewById(R.id.grid_view_dashboard).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry checks the network again when clicked; now online, it hides the retry layout,
        // shows the banner area and loads the banners.
        a.findViewById(R.id.button_referesh).performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, banners.getVisibility());
        assertBanners(a);
    }
}
