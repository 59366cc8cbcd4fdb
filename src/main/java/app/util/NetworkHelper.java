/*
 * Wraps one Context to answer whether the device has a connected network, and shows the two ways
 * screens report a problem: a dialog or a short toast. The helper keeps no state except the
 * context. A screen usually calls isConnected or isNetworkAvailable first, then one of the two
 * messages when the answer is false.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Connectivity check for the screens, and the two messages they show with it. The context must be
 * an activity, because showAlertDialog builds a dialog on it.
 */
public class NetworkHelper {

    public Context context;

    public NetworkHelper(Context context) {
        this.context = context;
    }

    /**
     * True when there is an active network and it is connected. Needs the ACCESS_NETWORK_STATE
     * permission.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, for example in airplane mode. The null check
        // makes that case return false instead of throwing.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The same check as isConnected; the screens call it by either name.
     */
    public boolean isNetworkAvailable() {
        return isConnected();
    }

    /**
     * OK only closes the dialog.
     */
    public void showAlertDialog(String title, String message) {
        // The null listener on the positive button leaves only the dialog's own dismissal. Calling
        // this again stacks a second dialog over the first.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public void showNoConnectionMessage() {
        // Toast.makeText needs a thread with a Looper, in practice the main thread.
        Toast.makeText(context, "No internet connection. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
