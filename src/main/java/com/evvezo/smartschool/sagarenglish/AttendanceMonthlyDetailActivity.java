/*
 * Shows a month calendar and keeps the screen title on the month being viewed. onCreate sets the
 * title from the first day of the current month, and the calendar listener resets it each time the
 * user scrolls to another month. Day taps are only logged.
 */
package com.evvezo.smartschool.sagarenglish;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import app.school.core.base.BaseActivity;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AttendanceMonthlyDetailActivity extends BaseActivity {
    public Toolbar toolbar;
    public CompactCalendarView calendarView;
    /**
     * Formats a month as its abbreviated name, " - ", then the four-digit year, in the device
     * locale. Both the first title and every scroll title use it.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.attendace_monthlydetail);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        calendarView = (CompactCalendarView) findViewById(R.id.calendar_view);
        calendarView.setUseThreeLetterAbbreviation(true);
        // The listener fires only on scrolls, so this call is the only thing that titles the month
        // shown at start.
        showTitle(dateFormat.format(calendarView.getFirstDayOfCurrentMonth()));
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                Log.d("MainActivity", "inside onclick " + dateClicked);

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // The calendar passes the first day of the month just scrolled to, so the title
                // always names a whole month.
                showTitle( dateFormat.format(firstDayOfNewMonth ));

            }
        } );

    }

    public final void showTitle(String title) {

        setTitle( title );

    }
}
