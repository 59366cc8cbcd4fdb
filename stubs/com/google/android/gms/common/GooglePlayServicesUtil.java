/*
 * Stand-in for Google Play services' GooglePlayServicesUtil, which no package registry serves.
 * Only the members the app calls: here the services are always available (result 0, success).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    // Missing (1), update required (2), disabled (3) and invalid (9) are the errors a user can
    // mend.
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    /**
     * requestCode is ignored and the dialog offers only OK, unlike Play services, whose dialog
     * offers the fix and reports back under requestCode.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
