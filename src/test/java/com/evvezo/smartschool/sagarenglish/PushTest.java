/*
 * Covers push setup and push delivery. Starting MainActivity registers the device with the fake
 * server, which records it in server.devices, and saves the registration id in PrefManager. The
 * stored app version decides whether a kept id is reused or registration runs again. An incoming
 * GCM broadcast must start GcmIntentService, which posts a notification in a slot chosen by
 * message type. The notification's intent must open the matching screen, whether MainActivity is
 * created from it or receives it while already open.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import app.fragments.EventsTabFragment;
import app.fragments.HomeFragment;
import app.fragments.NoticeTabFragment;
import app.fragments.StudentListFragment;
import app.util.PrefManager;
import com.evvezo.smartschool.sagarenglish.util.GcmIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PushTest extends ServerTestBase {

    @Test
    public void registersDeviceAndKeepsItsId() {
        PrefManager prefs = new PrefManager(startMain());
        // Registration runs in the background, so the test waits for a non-empty id in preferences
        // before checking the server's record.
        assertTrue(waitUntil(() -> !prefs.getGcmRegistrationId().isEmpty()));
        assertEquals(1, server.devices.size());
        assertEquals(prefs.getGcmRegistrationId(), server.devices.get(0).get("gcm_reg_id"));
        assertEquals("test-device", server.devices.get(0).get("device_id"));
        assertEquals("android", server.devices.get(0).get("device_type"));
    }

    @Test
    public void registersAgainOnlyAfterAnAppUpdate() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setGcmRegistrationId("old-id");
        prefs.setAppVersion(1);
        // With an id and version 1 stored, registrationTask stays PENDING, meaning it was never
        // executed.
        assertEquals(AsyncTask.Status.PENDING, startMain().registrationTask.getStatus());
        // After lowering the stored version to 0, the next start must register again and replace
        // the old id.
        prefs.setAppVersion(0);
        startMain();
        assertTrue(waitUntil(() -> !prefs.getGcmRegistrationId().equals("old-id")));
        assertEquals(prefs.getGcmRegistrationId(), server.devices.get(0).get("gcm_reg_id"));
    }

    @Test
    public void messageShowsNotificationThatOpensItsScreen() {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String[] types = {"event", "notice", "dailydiary"};
        // Parallel arrays indexed by i: each message type, the notification id it must use and the
        // fragment its tap must open.
        int[] slots = {51, 52, 0};
        Class<?>[] screens = {EventsTabFragment.class, NoticeTabFragment.class, StudentListFragment.class};
        for (int i = 0; i < 3; i++) {
            // A broadcast with the GCM receive action, carrying message text, type and id extras.
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("message", "New " + types[i]).putExtra("type", types[i]).putExtra("id", "4"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent work = shadowOf(app).getNextStartedService();
            assertEquals(GcmIntentService.class.getName(), work.getComponent().getClassName());
            // onHandleIntent is called directly on the test thread, so the notification exists
            // before the next line reads it.
            Robolectric.buildService(GcmIntentService.class, work).create().get().onHandleIntent(work);
            Notification shown = shadowOf(notifications).getNotification(slots[i]);
            assertEquals("New " + types[i], shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // The intent saved inside the notification's PendingIntent starts MainActivity, just
            // as a tap would.
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
            // MainActivity shows progressDialog while starting, so the test waits for it to close
            // before reading the fragment in frame_container.
            waitUntil(() -> !main.progressDialog.isShowing());
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
        }
        // Tapped while MainActivity is already open on Home: Android hands the intent to onNewIntent.
        ActivityController<MainActivity> open = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> !open.get().progressDialog.isShowing());
        assertEquals(HomeFragment.class, open.get().getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
        // The event notification from slot 51 is reused and delivered through newIntent, which
        // must switch the open activity from Home to events.
        open.newIntent(shadowOf(shadowOf(notifications).getNotification(51).contentIntent).getSavedIntent());
        waitUntil(() -> !open.get().progressDialog.isShowing());
        assertEquals(EventsTabFragment.class, open.get().getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
    }
}
