/*
 * Drives MainActivity's update check against the server's app_update record. A newer current
 * version gives a dialog that can be dismissed, with Next and Update. A minimum above the
 * installed version gives one that cannot be dismissed, has no Next and comes back after Update. A
 * current version of 1 gives no dialog at all. Update always launches STORE through ACTION_VIEW.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppUpdateTest extends ServerTestBase {

    /**
     * The exact address that the Update button must start.
     */
    public static final String STORE = "market://details?id=com.evvezo.smartschool.sagarenglish";

    @Test
    public void newerVersionOffersUpdateThatOpensStore() {
        MainActivity a = startMain();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("New version available", shadowOf(d).getTitle().toString());
        assertEquals("A newer version of the app is available.", shadowOf(d).getMessage().toString());
        assertTrue(shadowOf(d).isCancelable());
        assertEquals("Next", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Update", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Clearing the earlier starts makes the next one read below the store intent itself.
        shadowOf(a).clearNextStartedActivities();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        // In the ordinary case, choosing Update also closes the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void belowMinimumForcesUpdate() {
        // Raising version_code_min to "2" before start-up is what turns the offer into a forced
        // update.
        server.data.getAsJsonObject("app_update").addProperty("version_code_min", "2");
        MainActivity a = startMain();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        // The Next button still exists in a forced update but is hidden.
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        shadowOf(a).clearNextStartedActivities();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, shadowOf(a).getNextStartedActivity().getDataString());
        // After the store opens, a new dialog replaces the old one, so the user cannot get past
        // it.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(d, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void noDialogWhenUpToDate() {
        // Setting version_code_current to "1" is enough for the app to treat itself as up to date.
        server.data.getAsJsonObject("app_update").addProperty("version_code_current", "1");
        startMain();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
