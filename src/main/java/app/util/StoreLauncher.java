/*
 * Sends the user to an app-store address through an ACTION_VIEW intent started from the given
 * activity.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class StoreLauncher {

    /**
     * Opens the update's store address with whatever app views it. With no such app,
     * startActivity throws ActivityNotFoundException.
     */
    public static void openStore(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
