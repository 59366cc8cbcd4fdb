/*
 * Checks that the attendance calendar keeps the toolbar title on the shown month as it scrolls,
 * and that Up closes the screen.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AttendanceCalendarTest extends ServerTestBase {

    @Test
    public void monthTitleFollowsScrolling() {
        AttendanceMonthlyDetailActivity a = Robolectric.buildActivity(AttendanceMonthlyDetailActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);
        CompactCalendarView calendar = (CompactCalendarView) a.findViewById(R.id.calendar_view);
        // The title's format, "MMM - yyyy" in the default locale, for example "Dec - 2026".
        SimpleDateFormat month = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        // Pinned to the 1st, so the month additions below always land in the intended month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(month.format(c.getTime()), toolbar.getTitle().toString());
        calendar.scrollRight();
        c.add(Calendar.MONTH, 1);
        assertEquals(month.format(c.getTime()), toolbar.getTitle().toString());
        // Two steps back from next month lands on the month before the current one, hence the
        // minus two below.
        calendar.scrollLeft();
        calendar.scrollLeft();
        c.add(Calendar.MONTH, -2);
        assertEquals(month.format(c.getTime()), toolbar.getTitle().toString());
        // Up reaching finish is BaseActivity's handling of android.R.id.home.
        NoticeBoardTest.tapUp(toolbar);
        assertTrue(a.isFinishing());
    }
}
