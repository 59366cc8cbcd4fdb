/*
 * Hosts the main screen: a drawer holding a side menu fragment and a content frame whose fragment
 * showScreen swaps by menu position, with Back and notification extras routed to the same
 * positions. On creation it asks for storage permission and fetches a JSON file that may trigger
 * an optional or forced update dialog. When online with Play Services and no valid stored id, it
 * registers for GCM on a background task with growing random backoff, then posts the id to the
 * server. Only a server reply of status "ok" stores the id with the current version code;
 * getStoredRegId later checks both to decide whether to register again.
 */
package com.evvezo.smartschool.sagarenglish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.fragments.AboutUsFragment;
import app.fragments.DownloadListFragment;
import app.fragments.EnquiryFragment;
import app.fragments.EventsTabFragment;
import app.fragments.GalleryFragment;
import app.fragments.HomeFragment;
import app.fragments.LoginFragment;
import app.fragments.NavigationDrawerFragment;
import app.fragments.NoticeTabFragment;
import app.fragments.SchoolFacilitiesFragment;
import app.fragments.StudentListFragment;
import app.util.AlertHelper;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefManager;
import app.util.StoreLauncher;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import com.evvezo.smartschool.sagarenglish.modal.AppUpdaterAndroid;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * The drawer is toggled by the toolbar navigation button and closed by showScreen,
     * replaceContentFragment and onBackPressed when there is no back stack.
     */
    public DrawerLayout dreawerLayout;
    /**
     * Static, so every instance shares it; onCreate and setTitle write it.
     */
    public static CharSequence currentTitle;
    public RelativeLayout sideDrawer;
    public ActionBarDrawerToggle drawerToggle;
    public Toolbar toolbar;
    /**
     * Shown only while the update check request is in flight; both update listeners dismiss it.
     */
    public ProgressDialog progressDialog;
    public NetworkHelper connectionChecker;
    public PrefManager sessionManager;
    /**
     * An AsyncTask runs only once, so onCreate builds a new one each time it may register.
     */
    public GcmRegistrationTask registrationTask;
    public GoogleCloudMessaging gcm;
    /**
     * Static and shared across instances. showScreen sets it true only for the home position,
     * because showHomeFragment commits its own transaction and showScreen must then skip its
     * commit. Logout and unknown positions leave the previous value; replaceContentFragment resets
     * it to false.
     */
    public static Boolean skipFragmentCommit = false;
    /**
     * Delay before the next GCM attempt. The UI thread writes it in onCreate, and increaseBackoff
     * writes it on the task's background thread.
     */
    public long backoffMillis;

    public static int backoffBaseMillis = 2000;

    /**
     * Adds 0 to 999 ms of jitter to each backoff.
     */
    public static final Random random = new Random();

    // Stores the registration ID
    public String regId;

    public void setActionBarTitle(String title, int color) {
        toolbar.setTitle(title);
    }

    /**
     * Returns true only for a result code of 0. For a user-recoverable error it shows the Play
     * Services error dialog (request code 9000) and returns false. Otherwise it logs, finishes the
     * activity and returns false. In every false case onCreate skips GCM registration.
     */
    public final boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode == 0) {
            return true;
        }

        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
            GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
        } else {
            Log.i("SettingActivity", "This device is not supported.");
            finish();
        }

        return false;
    }

    /**
     * Runtime permission requests exist only from API 23. Below that, nothing is asked here.
     * Request code 100 is what onRequestPermissionsResult checks.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
    }

    /**
     * Returns the name of the top entry on the platform FragmentManager's back stack, or null when
     * the stack is empty; onBackPressed branches on this value.
     */
    public final String currentBackStackName() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            return null;

        }
        return getFragmentManager().getBackStackEntryAt(
                getFragmentManager().getBackStackEntryCount() - 1).getName();
    }

    /**
     * Replaces the content with a new HomeFragment tagged "new_main" without adding it to the back
     * stack. The pop is queued before this commit, so the top back-stack entry is removed first
     * and home becomes the root screen.
     */
    public void showHomeFragment() {
       HomeFragment fragment = new HomeFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.frame_container, fragment, "new_main");
        fm.popBackStack();
        transaction.commit();
    }

    /**
     * The side menu goes into its own frame and is never on the back stack. confirmLogout rebuilds
     * it so the menu reflects the cleared session.
     */
    public final void showSideFragment() {
        Fragment fragment = new NavigationDrawerFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_ProductList, fragment, "side");
        transaction.commit();

    }

    /**
     * Failures are only logged and nothing is stored, so the stored id stays empty and the next
     * onCreate registers again.
     */
    public final Response.ErrorListener createRegistrationErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };
    }

    /**
     * Expects a JSON body with a "status" string. Only "ok" saves the id and version; other
     * values, non-JSON text or a missing key (JSONException) leave nothing stored.
     */
    public final Response.Listener<String> createRegistrationListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    Log.i("response", response);
                    JSONObject responseObj = new JSONObject(response);
                    String status = responseObj.getString("status");
                    Log.i("Response Message", status);
                    if (status.equals("ok")) {
                        // Store session values
                        Log.e("reg id stored on server",
                                "reg id:" + regId + "\ndevice id:"
                                        + sessionManager.getAndroidId());
                        // Saves the activity's regId field, which the task set just before
                        // posting.
                        saveRegIdAndVersion(MainActivity.this, regId);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    // When the notification type is not default i.e diary, events etc then
    // handle it
    public void handleNotificationType() {
        // If the intent has no extras or no "type", the NullPointerException is caught and logged
        // and the current screen stays. Unknown types are ignored. "dailydiary" goes through
        // showScreen's login check.
        try {
            String type = getIntent().getExtras().getString("type");
            if (type.equals("event")) {
                // Show Events
                showScreen(2);
            } else if (type.equals("notice")) {
                // Show Notice Board
                showScreen(5);
            } else if (type.equals("dailydiary")) {
                // Show daily diary
                showScreen(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK clears the session and then rebuilds the side menu and the home screen in that order;
     * Cancel only closes the dialog.
     */
    public void confirmLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you want to Logout?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sessionManager.clearSession();
                showSideFragment();
                showHomeFragment();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        String fr = currentBackStackName();

        Log.i("fragment Count ", getFragmentManager().getBackStackEntryCount() + "==");
        // With an entry named "main", or with exactly one entry, Back goes to home instead of
        // popping. Other stacks use the default Back behaviour.
        if (fr != null) {
            if (fr.equals("new_main")) {
                super.onBackPressed();
            } else if (fr.equals("main")) {

                Log.i("Call  ", "fr.equals(main)");
                showScreen(1);
            } else if (getFragmentManager().getBackStackEntryCount() == 1) {
                Log.i("Call  ", "fr.equals(main)");
                showScreen(1);
            } else {
                super.onBackPressed();
            }
        } else {

            // An empty back stack falls through to the default Back, which can finish the
            // activity; the drawer is closed as well.
            super.onBackPressed();
            dreawerLayout.closeDrawer(sideDrawer);

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        drawerToggle.onConfigurationChanged(newConfig);
    }

    // A notification tapped while this activity is open arrives here, not in onCreate
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent inside handleNotificationType reads the new
        // extras, not the ones that launched the activity.
        setIntent(intent);
        if (intent.hasExtra("type")) {
            handleNotificationType();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById. progressDialog, connectionChecker and
        // sessionManager must exist before checkForAppUpdate and getStoredRegId, which run later
        // in this method.
        setContentView(R.layout.dashboard_activity);

        requestStoragePermission();
        sideDrawer = (RelativeLayout) findViewById(R.id.RelativeSideDrawer);
        currentTitle = getTitle();

        dreawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkHelper(this);
        sessionManager = new PrefManager(this);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_toolbar_navigation);
        // Listening to the toolbar navigation (Menu) button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation button opens the left drawer when it is closed and closes it when
                // it is open.
                if (!dreawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    dreawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    dreawerLayout.closeDrawer(Gravity.LEFT);
                }
            }
        });

        // Opening or closing the drawer invalidates the options menu so it is rebuilt for the new
        // state.
        drawerToggle = new ActionBarDrawerToggle(this, dreawerLayout,
                R.drawable.icn_menu, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };
        // Set the drawer toggle as the DrawerListener
        dreawerLayout.setDrawerListener(drawerToggle);
        // The side menu is replaced on every creation. Home is added only on a fresh start,
        // because after a restore the FragmentManager brings back the previous content fragment.
        showSideFragment();
        if (savedInstanceState == null) {
            // on first time display view for first nav item
            showHomeFragment();
        }

        checkForAppUpdate(AppUtils.getVersionName(this), AppUtils.getVersionCode(this));

        // Check if activity starts from notification
        if (getIntent().hasExtra("type")) {
            Log.e("Notification type>>>>", "type");
            handleNotificationType();

        } else {
            Log.e("Notification type>>>>", "no type");
        }
        if (connectionChecker.isConnected()) {
            registrationTask = new GcmRegistrationTask();

            // Initialize backoff. This ensures a different back-off for every
            // device.
            backoffMillis = backoffBaseMillis + random.nextInt(1000);
            // Check device for Play Services APK.
            if (checkPlayServices()) {
                // regId is checked against the stored id and version. An empty result runs the
                // task; a valid stored id skips registration.
                gcm = GoogleCloudMessaging.getInstance(this);
                regId = getStoredRegId(MainActivity.this);

                if (regId.equals("")) {

                    registrationTask.execute();
                } else {
                    Log.e("regid exist", regId);
                }
            } else {
                Log.e("SettingActivity", "No valid Google Play Services APK found.");
            }


        }

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    /**
     * Makes up to 10 attempts. Attempt 1 runs at once; each later attempt first sleeps the
     * backoffMillis that increaseBackoff set after the previous attempt. The first non-empty id is
     * posted to the server and ends the loop. The result is always "", so success shows only
     * through the server listener storing the id.
     */
    public class GcmRegistrationTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... params) {
            for (int i = 1; i <= 10; i++) {
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(MainActivity.this);
                    }
                    // Cleared before each attempt so a failed register leaves it empty rather than
                    // holding a value from an earlier attempt.
                    regId = "";

                    if (i != 1) {
                        // Example: before attempt 4, increaseBackoff(3) has set 6000 plus 0–999
                        // ms, so the sleep is between 6.0 and 7.0 s.
                        Thread.sleep(backoffMillis); // sleep
                    }
                    regId = gcm.register(new String[]{getResources()
                            .getString(R.string.senderid)});

                    if (regId != null && !regId.equals("")) {
                        registerDeviceOnServer(regId, sessionManager.getAndroidId(),
                                "android");

                        return "";
                    }
                } catch (Exception ex) {
                    // Any failure, including an interrupted sleep, is logged and the loop moves to
                    // the next attempt. A "SERVICE_NOT_AVAILABLE" message gets no special
                    // handling.
                    ex.printStackTrace();

                    if (ex.getMessage().equals("SERVICE_NOT_AVAILABLE")) {
                        // Service not available: We will try later.
                    }
                }

                // Increase the backoff for the next in the next iteration.

                increaseBackoff(i);
            }
            // Reached after 10 failed attempts. Nothing is stored, so the next onCreate tries
            // again from attempt 1.
            return "";
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Shows the alert for any request code other than 100, for an empty result (a cancelled
        // request), or when the first permission was not granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (requestCode != 100 || grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            AlertHelper.showAlert(this,
                    getString(R.string.write_permission_not_enabled));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores the title in the shared static field and also shows it on the action bar.
        currentTitle = title;
        getSupportActionBar().setTitle(currentTitle);
    }

    /**
     * Reads versionCode from the package manager and wraps NameNotFoundException in a
     * RuntimeException, so callers never get a checked exception.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Maps a menu position to a content fragment. The drawer is closed first, and most screens
     * pass their title through the bundle. The diary and result positions send users with no
     * stored parents id to login with a toast.
     */
    public void showScreen(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        // update the main content by replacing fragments
        Fragment fragment = null;
        dreawerLayout.closeDrawer(sideDrawer);

        switch (position) {
            case 0:

                skipFragmentCommit = false;
                bundle.putString("title", getResources().getString(R.string.Login));
                fragment = new LoginFragment();
                fragment.setArguments(bundle);
                break;
            case 1:

                // showHomeFragment commits on its own, so the flag stops this method's transaction
                // from being committed.
                skipFragmentCommit = true;
                showHomeFragment();
                break;
            case 2:

                skipFragmentCommit = false;
                bundle.putString("title", getResources().getString(R.string.Events));
                fragment = new EventsTabFragment();
                fragment.setArguments(bundle);
                break;
            case 3:
                skipFragmentCommit = false;
                // An empty parents id means no one is logged in, so login is shown instead of the
                // student list.
                if (sessionManager.getParentsId().equals("")) {
                    Toast.makeText(MainActivity.this, "Please Login to see Dairy Notes!!", Toast.LENGTH_SHORT).show();
                    bundle.putString("title", getResources().getString(R.string.Login));
                    fragment = new LoginFragment();
                    fragment.setArguments(bundle);
                } else {
                    bundle.putString("type", "diary");
                    fragment = new StudentListFragment();
                    fragment.setArguments(bundle);
                }
                break;
            case 4:
                skipFragmentCommit = false;
                bundle.putString("title", getResources().getString(R.string.Gallery));
                fragment = new GalleryFragment();
                fragment.setArguments(bundle);
                break;
            case 5:
                skipFragmentCommit = false;
                bundle.putString("title", getResources().getString(R.string.NoticeBoard));
                fragment = new NoticeTabFragment();
                fragment.setArguments(bundle);
                break;
            case 6:
                skipFragmentCommit = false;
                if (sessionManager.getParentsId().equals("")) {
                    Toast.makeText(MainActivity.this, "Please Login to see Result!!", Toast.LENGTH_SHORT).show();
                    bundle.putString("title", getResources().getString(R.string.Login));
                    fragment = new LoginFragment();
                    fragment.setArguments(bundle);
                } else {
                    // Result uses its own bundle holding only type "result", with no title.
                    fragment = new StudentListFragment();
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("type", "result");
                    fragment.setArguments(resultBundle);
                }
                break;
            case 7:
                skipFragmentCommit = false;
                fragment = new SchoolFacilitiesFragment();
                fragment.setArguments(bundle);
                break;
            case 8:
                skipFragmentCommit = false;
                fragment = new DownloadListFragment();
                // The downloads fragment gets no arguments at all.
                fragment.setArguments(null);
                break;
            case 9:
                skipFragmentCommit = false;
                bundle.putString("title", "Enquiry");
                fragment = new EnquiryFragment();
                fragment.setArguments(bundle);
                break;
            case 10:
                skipFragmentCommit = false;
                bundle.putString("title", getResources().getString(R.string.Aboutus));

                fragment = new AboutUsFragment();
                fragment.setArguments(bundle);
                break;
            case 11:
                // No fragment is set here and the flag keeps its previous value. If that value is
                // false, the commit below runs on an empty transaction.
                confirmLogout();
                break;

            default:

                break;
        }

        // The new screen replaces the content and is pushed under the name "main". The pop is
        // queued before the commit, so the previous entry is removed first and the stack keeps
        // only the newest screen. Back from it then reaches home through onBackPressed.
        if (!skipFragmentCommit) {
            if (fragment != null) {

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.frame_container, fragment, "main");
                transaction.addToBackStack("main");
                fm.popBackStack();
            }
            transaction.commit();
        }
    }

    /**
     * Grows the delay linearly with the attempt: base × attempt plus 0–999 ms. Example: attempt 3
     * gives 2000 × 3 + 512 = 6512 ms. The value is used as the sleep before attempt 4.
     */
    public void increaseBackoff(int attempt) {
        backoffMillis = (long) backoffBaseMillis * attempt;

        // And add a bit of randomness.
        backoffMillis += random.nextInt(1000);

    }

    /**
     * Stores the version code next to the id so getStoredRegId can discard the id after an app
     * update.
     */
    public final void saveRegIdAndVersion(Context context, String regId) {
        Integer currentVersion = getAppVersionCode(context);

        Log.i("SettingActivity", "Saving regId on app version " + currentVersion);

        sessionManager.setAppVersion(currentVersion);
        sessionManager.setGcmRegistrationId(regId);
    }

    /**
     * Returns "" when no id is stored or when the stored version code differs from the installed
     * one, which forces a new registration. Example: stored 5 with 6 installed gives "". Otherwise
     * it returns the stored id.
     */
    public final String getStoredRegId(Context context) {
        String regId = sessionManager.getGcmRegistrationId();

        if (regId != null && regId.equals("")) {
            Log.i("SettingActivity", "Registration not found.");
            return "";
        }

        // Request if stored registration for a different app version.
        if (sessionManager.getAppVersion() != Integer
                .valueOf(getAppVersionCode(context))) {
            Log.i("SettingActivity", "App version changed.");
            return "";
        }

        return regId;
    }

    @SuppressLint("SimpleDateFormat")
    public void registerDeviceOnServer(final String regId,
                                       final String deviceId, final String deviceType) {
        // Offline calls send nothing and store nothing.
        if (connectionChecker.isConnected()) {
            String link = getResources().getString(R.string.SERVER_URL) + "Gcm_Users/api_addupdate_gcmdata";
            RequestQueue queue = SSAApplication.getRequestQueue(this);
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    link, createRegistrationListener(),
                    createRegistrationErrorListener()) {
                @Override
                public Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();

                    params.put("device_id", deviceId);
                    params.put("gcm_reg_id", regId);
                    params.put("device_type", deviceType);
                    // The guardian id is always sent as an empty string from here.
                    params.put("guardian_id", "");
                    return params;
                }
            };
            // 10-second initial timeout and up to 3 retries; the timeout grows by the 2.0
            // multiplier on each retry.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000, 3,
                    2.0f));
            queue.add(postRequest);
        }
    }

    /**
     * The progress dialog is shown only when a request is actually queued, and each listener
     * dismisses it. Any exception while building the request is caught and logged.
     */
    public void checkForAppUpdate(String currentVersionName,
                                  int currentAppVersionCode) {
        try {


            String link = getResources().getString(R.string.SERVER_URL) + "files/appupdatechecker_android.json";
            Log.i("checkAppUpdate url", "" + link);

            if (connectionChecker.isConnected()) {
                progressDialog.show();
                RequestQueue queueUpdate = SSAApplication.getRequestQueue(this);
                StringRequest versionCheckRequest = new StringRequest(Request.Method.GET,
                        link, createUpdateListener(),
                        createUpdateErrorListener());
                // 5-second timeout with a single retry and no timeout growth.
                versionCheckRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
                queueUpdate.add(versionCheckRequest);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final Response.ErrorListener createUpdateErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    Log.e("Error_Listner", "checkforAppUpdate");
                    error.printStackTrace();

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public final Response.Listener<String> createUpdateListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    // The dialog is dismissed before parsing, so it closes even when the body
                    // cannot be parsed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("check app update", response);

                    AppUpdaterAndroid result = new Gson().fromJson(response,
                            AppUpdaterAndroid.class);

                    // A false status in the file means no update check is done.
                    if (result.isStatus()) {
                        try {
                            Log.e("Update checker",
                                    "Curr app version code "
                                            + AppUtils
                                            .getVersionCode(MainActivity.this));

                            // Example with version code 10 installed: current "12" and min "11"
                            // forces the update; min "9" makes it optional; current "10" counts as
                            // up to date. A non-numeric code throws NumberFormatException, which
                            // the inner catch logs, and no dialog is shown.
                            if (Integer.parseInt(result.getVersionCodeCurrent()) > AppUtils
                                    .getVersionCode(MainActivity.this)) {

                                if (Integer.parseInt(result.getVersionCodeMin()) > AppUtils
                                        .getVersionCode(MainActivity.this)) {
                                    Log.e("Update checker",
                                            "Force update needed");

                                    showUpdateDialog(result, true);
                                } else {
                                    Log.e("Update checker",
                                            "Normal update needed");

                                    showUpdateDialog(result, false);
                                }
                            } else {
                                Log.e("Update checker", "Up to date");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("error", "The error is: " + e);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Unlike showScreen, nothing is popped first, so entries pile up on the back stack. A null
     * bundle keeps the fragment's existing arguments. A null fragment only closes the drawer.
     */
    public void replaceContentFragment(Fragment fragment, Bundle bundle) {
        dreawerLayout.closeDrawer(sideDrawer);
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "main")
                    .addToBackStack("main").commit();
            skipFragmentCommit = false;
            hideKeyboard(this);
        }
    }

    /**
     * Sets the window to keep the keyboard hidden and hides it now through the focused view's
     * token. With no focused view, only the window mode changes.
     */
    public void hideKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * The title, message, button labels and store URL all come from the update file. The optional
     * dialog can be cancelled and has update and later buttons. The forced dialog cannot be
     * cancelled and offers only update. Errors while opening the store are swallowed.
     */
    public void showUpdateDialog(final AppUpdaterAndroid result,
                                 final Boolean forceUpdate) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(result.getTitle());
            builder.setMessage(result.getMessage()).setCancelable(!forceUpdate)
                    .setIcon(R.drawable.ic_launcher);
            if (!forceUpdate) {
                builder.setCancelable(true);
                builder.setPositiveButton(result.getUpdateButton(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                try {

                                    StoreLauncher.openStore(result.getStoreURL(), MainActivity.this);

                                } catch (Exception e) {

                                    e.printStackTrace();

                                }


                            }
                        });
                builder.setNegativeButton(result.getNextButton(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });


            } else {
                builder.setCancelable(false);
                builder.setPositiveButton(result.getUpdateButton(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                try {
                                    StoreLauncher.openStore(result.getStoreURL(), MainActivity.this);

                                } catch (Exception e) {


                                }

                                // Shows the same forced dialog again after the store opens, so the
                                // user still faces it on returning to the app.
                                showUpdateDialog(result, forceUpdate);
                            }
                        });
            }
            builder.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
