/*
 * Pins down how the date helpers behave on success and failure. convertDateFormat gives "" for
 * input that does not parse or is null, while convertDateFormatOrNull gives null.
 * CalendarDiaryFragment.toMillis gives local midnight for a dd-MM-yyyy date, or 0.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.fragments.CalendarDiaryFragment;
import app.util.AppUtils;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;

public class AppUtilsTest extends ServerTestBase {

    @Test
    public void dateConversionsGiveTheDateOrTheirFailureValue() {
        assertEquals("14 Jul, 2026", AppUtils.convertDateFormat("dd-MM-yyyy", "dd MMM, yyyy", "14-07-2026"));
        assertEquals("", AppUtils.convertDateFormat("yyyy-MM-dd", "dd MMM, yyyy", "12/04/2015"));
        assertEquals("", AppUtils.convertDateFormat("yyyy-MM-dd", "dd MMM, yyyy", null));
        // This helper takes the output pattern first, then the value, then the input pattern,
        // unlike convertDateFormat's input pattern, output pattern, value order.
        assertEquals("20, Nov 2026 10:00 AM", AppUtils.convertDateFormatOrNull("dd, MMM yyyy hh:mm a",
                "2026-11-20 10:00:00", "yyyy-MM-dd hh:mm:ss"));
        assertNull(AppUtils.convertDateFormatOrNull("dd, MMM yyyy hh:mm a", "20 Nov 2026", "yyyy-MM-dd hh:mm:ss"));
        CalendarDiaryFragment diary = new CalendarDiaryFragment();
        // Midnight in the JVM's default zone, so the expected value is built in that same zone.
        assertEquals(LocalDate.of(2026, 12, 8).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                diary.toMillis("08-12-2026"));
        assertEquals(0, diary.toMillis("08/12/2026"));
    }
}
