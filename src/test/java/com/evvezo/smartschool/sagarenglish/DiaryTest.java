/*
 * Drives the signed-in diary flow against the test server's data. It rewrites the creation dates
 * of the first three diaries into the current month, opens the student list and picks the first
 * child. It then checks the diary screen's calendar and list, and marks one entry done through its
 * detail dialog. The two helpers turn a list row into the drawable resource its check icon was
 * made from, and a day into the epoch milliseconds used for calendar lookups. The server data is
 * edited before signIn and startMain, so the screen loads the rewritten dates on its first fetch.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.fragments.CalendarDiaryFragment;
import app.fragments.StudentListFragment;

import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DiaryTest extends ServerTestBase {

    /**
     * Builds a fresh row view from the adapter instead of reading an attached child, so it
     * reflects current data even before layout; the drawable's shadow reports the resource id it
     * was created from.
     */
    public static int icon(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(((ImageView) row.findViewById(R.id.ivCheck)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Start of the given day in the JVM's default time zone, the key passed to getEvents below.
     */
    public static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void monthListedAndDetailFlipsStatus() {
        LocalDate today = LocalDate.now();
        JsonArray diaries = server.data.getAsJsonArray("diaries");
        // For i = 0, 1, 2 the days are 5, 10 and 15 (5 + 5 * i) in dd-MM-yyyy form; index 1 lands
        // on day 10, the day checked on the calendar below.
        for (int i = 0; i < 3; i++) {
            diaries.get(i).getAsJsonObject().addProperty("created",
                    today.withDayOfMonth(5 + 5 * i).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        }
        signIn();
        MainActivity activity = startMain();
        activity.showScreen(3);
        FragmentManager fm = activity.getSupportFragmentManager();
        // Waits for both the fragment and its adapter, since clicking a row before the adapter is
        // set would have nothing to click.
        assertTrue(waitUntil(() -> fm.findFragmentByTag("main") instanceof StudentListFragment
                && ((StudentListFragment) fm.findFragmentByTag("main")).childrenAdapter != null));
        ListView children = (ListView) activity.findViewById(R.id.studentsRecyclerView);
        children.performItemClick(children.getAdapter().getView(0, null, children), 0, 0);
        assertTrue(waitUntil(() -> fm.findFragmentByTag("main") instanceof CalendarDiaryFragment
                && activity.findViewById(R.id.diary_listView).getVisibility() == View.VISIBLE));
        CalendarDiaryFragment screen = (CalendarDiaryFragment) fm.findFragmentByTag("main");
        // Day 10 holds exactly one event and day 11 none, so only the rewritten dates are marked.
        assertEquals(1, screen.calendarView.getEvents(millis(today.withDayOfMonth(10))).size());
        assertEquals(0, screen.calendarView.getEvents(millis(today.withDayOfMonth(11))).size());
        ListView list = screen.diaryList;
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Read chapter 5", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(R.drawable.ic_diary_undone, icon(list, 1));

        // Opens the detail dialog for row 1; the wait also needs tvDone, because the dialog's
        // content may not be inflated the moment it appears.
        list.performItemClick(row, 1, 1);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDone) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Not completed", ((TextView) dialog.findViewById(R.id.tvDone)).getText().toString());
        dialog.findViewById(R.id.tvButtonDone).performClick();
        // Waits on the in-memory diary and on the list being visible again, so the refreshed rows
        // are in place before the server JSON and the icon are checked.
        assertTrue(waitUntil(() -> "yes".equals(screen.diaries.get(1).is_completed)
                && list.getVisibility() == View.VISIBLE));
        assertEquals("yes", diaries.get(1).getAsJsonObject().get("is_completed").getAsString());
        assertEquals(R.drawable.ic_diary_done, icon(list, 1));
        assertFalse(dialog.isShowing());
        // The entry stays on the calendar after its status changes.
        assertEquals(1, screen.calendarView.getEvents(millis(today.withDayOfMonth(10))).size());
    }
}
