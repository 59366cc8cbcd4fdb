/*
 * Gives each Robolectric test its own school server on port 8017, plus helpers that seed a
 * signed-in parent and start MainActivity. The server starts before and stops after every test, so
 * changes it keeps in memory never carry over from one test to the next. waitUntil is how
 * startMain and the tests let pending answers reach the app.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import app.util.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/** Starts the stand-in school server afresh for each test; Volley answers land on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    public SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // The port is fixed, so this throws if the port is still bound.
        server = SchoolServer.start(8017, "stubs/schoolserver/school-data.json");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs parent 1 of the stand-in's data in, as a finished login leaves the preferences. */
    public static void signIn() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setParentsId("1");
        prefs.setFullName("Rajesh Sharma");
        prefs.setMobileNo("9876543210");
    }

    /** Starts MainActivity on a device with an id, as a phone has, and lets its first calls land. */
    public static MainActivity startMain() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the progress dialog to close; if it is still open after ten seconds, the
        // activity is returned anyway.
        waitUntil(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitUntil(BooleanSupplier condition) {
        // 200 rounds with a 50 ms sleep make the ten seconds. The looper is idled before each
        // check so that posted answers run first, and the sleep gives the server thread time to
        // reply.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }
}
