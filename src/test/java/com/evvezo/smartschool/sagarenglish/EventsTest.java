/*
 * Checks the events screen. A pager splits the events into upcoming and past tabs by date, and a
 * detail screen formats the dates, times and place. The detail's buttons hand off to a calendar
 * app and to a share chooser. Test events are built with event() relative to today and put into
 * the server data before startMain, so the screen loads them on its first fetch. The helpers page,
 * rows and text are also imported by other tests to reach pager pages and read TextViews out of
 * adapter rows.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.fragments.PastEventsFragment;
import app.fragments.UpcomingEventsFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class EventsTest extends ServerTestBase {

    /** Page i of the pager of the tab screen shown (events or notice board). */
    public static Fragment page(MainActivity activity, int i) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("main");
        // Each page is found by the tag that FragmentPagerAdapter gives it: android:switcher: plus
        // the pager id and the position. With no main fragment, the result is null instead of an
        // exception.
        return tab == null ? null : tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    public static String rows(AbsListView list, int id) {
        String s = "";
        // Each row is built fresh from the adapter and its text joined with a trailing semicolon,
        // so two rows read "a;b;". An empty list or one without an adapter yields the empty
        // string.
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            s += ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText() + ";";
        }
        return s;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds an event dated the given number of days from today, running from noon to half past.
     * The four unused keys get empty strings so every field the screen reads is present.
     */
    public static JsonObject event(String title, int days) {
        JsonObject e = new JsonObject();
        String day = LocalDate.now().plusDays(days).toString();
        for (String key : new String[] {"id", "description", "map_url", "image_url"}) {
            e.addProperty(key, "");
        }
        e.addProperty("title", title);
        e.addProperty("location", "School hall");
        e.addProperty("start_date", day + " 12:00:00");
        e.addProperty("end_date", day + " 12:30:00");
        return e;
    }

    @Test
    public void upcomingAndPastListsOpenDetailWithCalendarAndShare() {
        JsonArray events = new JsonArray();
        // Only today's event is expected as upcoming and only yesterday's as past, so the events
        // 220 days ahead and behind are left out of both lists.
        events.add(event("Sports Day", 0));
        events.add(event("Science Fair", -1));
        events.add(event("Next year fair", 220));
        events.add(event("Old fair", -220));
        server.data.add("events", events);
        MainActivity activity = startMain();
        activity.showScreen(2);
        waitUntil(() -> page(activity, 1) != null && ((PastEventsFragment) page(activity, 1)).adapter != null
                && ((UpcomingEventsFragment) page(activity, 0)).adapter != null);
        ListView upcoming = ((UpcomingEventsFragment) page(activity, 0)).eventsListView;
        assertEquals("Sports Day;", rows(upcoming, R.id.tv_event_title));
        assertEquals("Science Fair;", rows(((PastEventsFragment) page(activity, 1)).eventsListView, R.id.tv_event_title));

        upcoming.performItemClick(upcoming.getAdapter().getView(0, null, upcoming), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View detail = activity.getSupportFragmentManager().findFragmentByTag("main").getView();
        // Start and end fall on the same day here, printed with the English dd MMM, yyyy pattern.
        String date = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale.ENGLISH));
        assertEquals("Sports Day", text(detail, R.id.tv_event_title));
        assertEquals("Date: " + date + " to " + date, text(detail, R.id.tv_startenddate));
        assertEquals("Time: 12:00 PM - 12:30 PM", text(detail, R.id.tv_startendtime));
        assertEquals("Place: School hall", text(detail, R.id.tv_location));

        // Registers a calendar activity for ACTION_INSERT on the events URI so the intent
        // resolves; the button's intent is then caught as the next started activity.
        ResolveInfo calendar = new ResolveInfo();
        calendar.activityInfo = new ActivityInfo();
        calendar.activityInfo.packageName = "com.android.calendar";
        calendar.activityInfo.name = "EditEventActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI), calendar);
        detail.findViewById(R.id.btn_add_to_calender).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Sports Day", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("School hall", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // The begin time is noon today in the default zone, and the end time is 30 * 60 * 1000 =
        // 1,800,000 ms later, matching the 12:30 end date.
        long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(noon, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(noon + 30 * 60 * 1000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        detail.findViewById(R.id.btn_share).performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT holds the actual ACTION_SEND intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Title:Sports Day"));
    }
}
