/*
 * Keeps one process-wide wake lock in a static field. Each acquire first releases the previous
 * lock, then takes a new one that wakes the device and keeps the screen on.
 */
package app.util;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockHelper {
    public static PowerManager.WakeLock wakeLock;

    public static void acquireWakeLock(Context context) {
        if (wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, "GCM");
        // No timeout is given, so the lock stays held until release is called on the shared field.
        wakeLock.acquire();
    }
}
