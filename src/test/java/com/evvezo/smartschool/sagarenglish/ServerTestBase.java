package com.evvezo.smartschool.sagarenglish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/** Starts the stand-in school server afresh for each test; Volley answers land on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    public SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(8017, "stubs/schoolserver/school-data.json");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitUntil(BooleanSupplier condition) {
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
