/*
 * Checks the notice board both as MainActivity screen 5 and as the standalone NoticeBoardActivity,
 * each with a public and a private tab. A signed-in parent sees both lists, while a guest gets a
 * LoginFragment in the private slot. Tapping a row opens a detail view with a formatted date and a
 * share button. In NoticeBoardActivity, Back returns to the tabs and Up finishes the activity. The
 * page, rows and text helpers come from EventsTest.
 */
package com.evvezo.smartschool.sagarenglish;

import static com.evvezo.smartschool.sagarenglish.EventsTest.page;
import static com.evvezo.smartschool.sagarenglish.EventsTest.rows;
import static com.evvezo.smartschool.sagarenglish.EventsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import app.fragments.LoginFragment;
import app.fragments.PrivateNoticeFragment;
import app.fragments.PublicNoticeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoticeBoardTest extends ServerTestBase {

    /**
     * Expected titles in the form EventsTest.rows returns them: each row's title followed by ';'.
     */
    public static final String PUBLIC = "Winter vacation;Sports Day practice;Annual Day rehearsals;";
    public static final String PRIVATE = "Second term fee reminder;Parent-teacher meeting;";

    /**
     * The fragment must already have its view created, since getView is dereferenced directly.
     */
    public static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.notices_listView);
    }

    /** Taps the toolbar's Up arrow, the button the support action bar puts first in it. */
    public static void tapUp(Toolbar toolbar) {
        // Every ImageButton child is clicked; the loop does not stop after the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void signedInParentSeesPublicAndPrivateNoticesOpensAndSharesOne() {
        signIn();
        MainActivity activity = startMain();
        activity.showScreen(5);
        // The wait's result is not asserted; if loading times out, the row assertions below fail
        // instead.
        waitUntil(() -> page(activity, 1) instanceof PrivateNoticeFragment && ((PrivateNoticeFragment) page(activity, 1)).adapter != null
                && ((PublicNoticeFragment) page(activity, 0)).adapter != null);
        assertEquals(PUBLIC, rows(list(page(activity, 0)), R.id.tv_studentName));
        ListView list = list(page(activity, 1));
        assertEquals(PRIVATE, rows(list, R.id.tv_studentName));

        // A fresh row view is built through the adapter for position 0 and passed to
        // performItemClick, so no laid-out child row is needed.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The detail screen replaces the list as the fragment tagged "main".
        View detail = activity.getSupportFragmentManager().findFragmentByTag("main").getView();
        assertEquals("Second term fee reminder", EventsTest.text(detail, R.id.tv_studentName));
        // Dates show as two-digit day, comma, short month, year, then 12-hour time with AM/PM.
        assertEquals("01, Dec 2026 09:30 AM", EventsTest.text(detail, R.id.tv_date));
        detail.findViewById(R.id.btn_share).performClick();
        // Share goes through a chooser, so the actual share intent is nested under EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Notice:Second term fee reminder\n\nDetails:Parents are requested to pay the second term fee before 31 December.",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noticeCreatedAtNoonShowsPm() {
        // Notice id 2, which then opens as public row 0, is moved to 12:30 in 24-hour form to
        // check that noon formats as 12:30 PM.
        server.find("notices", "id", "2").addProperty("created", "2026-12-10 12:30:00");
        MainActivity activity = startMain();
        activity.showScreen(5);
        waitUntil(() -> page(activity, 0) != null && ((PublicNoticeFragment) page(activity, 0)).adapter != null);
        ListView list = list(page(activity, 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View detail = activity.getSupportFragmentManager().findFragmentByTag("main").getView();
        assertEquals("10, Dec 2026 12:30 PM", text(detail, R.id.tv_date));
    }

    @Test
    public void guestGetsLoginInPlaceOfPrivateNotices() {
        MainActivity activity = startMain();
        activity.showScreen(5);
        waitUntil(() -> page(activity, 1) != null && ((PublicNoticeFragment) page(activity, 0)).adapter != null);
        // Without signIn the private slot must hold a LoginFragment, while the public list still
        // loads.
        assertTrue(page(activity, 1) instanceof LoginFragment);
        assertEquals(PUBLIC, rows(list(page(activity, 0)), R.id.tv_studentName));
    }

    @Test
    public void noticeBoardActivityShowsBothListsUnderTabs() {
        signIn();
        NoticeBoardActivity activity = Robolectric.buildActivity(NoticeBoardActivity.class).setup().get();
        // The adapter's fragments list holds the public page at index 0 and the private page at
        // index 1.
        NoticeBoardActivity.TabPagerAdapter pages = (NoticeBoardActivity.TabPagerAdapter) activity.viewPager.getAdapter();
        waitUntil(() -> ((PublicNoticeFragment) pages.fragments.get(0)).adapter != null
                && ((PrivateNoticeFragment) pages.fragments.get(1)).adapter != null);
        assertEquals("Public", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Private", activity.tabLayout.getTabAt(1).getText());
        assertEquals(PUBLIC, rows(list(pages.fragments.get(0)), R.id.tv_studentName));
        assertEquals(PRIVATE, rows(list(pages.fragments.get(1)), R.id.tv_studentName));

        // The expected title, description and date of row 0 in each list, joined with '|'.
        String[] details = {"Winter vacation|The school stays closed from 24 December to 1 January. Classes resume on 2 January.|10, Dec 2026 09:00 AM",
                "Second term fee reminder|Parents are requested to pay the second term fee before 31 December.|01, Dec 2026 09:30 AM"};
        for (int i = 0; i < 2; i++) {
            ListView list = list(pages.fragments.get(i));
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // In this activity the detail goes into frame_container; Back must pop it, leave the
            // container empty and keep the activity open.
            View detail = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
            assertEquals(details[i], text(detail, R.id.tv_studentName) + "|" + text(detail, R.id.tv_description) + "|" + text(detail, R.id.tv_date));
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container));
            assertFalse(activity.isFinishing());
        }
        // Only the toolbar's Up arrow finishes the activity, unlike Back above.
        tapUp(activity.toolbar);
        assertTrue(activity.isFinishing());
    }
}
