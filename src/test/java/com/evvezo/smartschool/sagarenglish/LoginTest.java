/*
 * Drives the login fragment through a successful sign-in, a password that needs URL encoding, each
 * input check and the wrong-password dialog. It also checks that clearSession wipes what login
 * stored. A good login must finish MainActivity, start a new one and store the parent plus a
 * flattened copy of the children in PrefManager. The static helpers openLogin, logIn and
 * dialogSays are shared with other test classes.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.fragments.LoginFragment;
import app.util.PrefManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestBase {

    /**
     * Screen index 0 holds the login fragment; idling the looper lets showScreen's work finish
     * before the "main" tag lookup.
     */
    public static LoginFragment openLogin(MainActivity main) {
        main.showScreen(0);
        shadowOf(Looper.getMainLooper()).idle();
        return (LoginFragment) main.getSupportFragmentManager().findFragmentByTag("main");
    }

    public static void logIn(LoginFragment login, String mobile, String password) {
        login.mobileInput.setText(mobile);
        login.passwordInput.setText(password);
        // The button field is named getCodeButton, but here it submits mobile and password.
        login.getCodeButton.performClick();
    }

    /** True when the dialog shown last is showing the given message. */
    public static boolean dialogSays(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into text instead of throwing, so a dialog with no
        // message simply fails the equals check.
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    @Test
    public void loginStoresParentAndChildrenAndRestartsMain() {
        MainActivity main = startMain();
        logIn(openLogin(main), "9876543210", "sharma123");
        // The request is asynchronous, so the test polls for MainActivity finishing and then
        // checks that it started a fresh MainActivity.
        assertTrue(waitUntil(main::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        PrefManager prefs = new PrefManager(main);
        assertEquals("1", prefs.getParentsId());
        assertEquals("Rajesh Sharma", prefs.getFullName());
        assertEquals("9876543210", prefs.getMobileNo());
        SharedPreferences stored = prefs.preferences;
        // Children are kept as a JSON string; checking a single field keeps the test independent
        // of field order.
        assertTrue(stored.getString("children", "").contains("\"first_name\":\"Diya\""));
        // Children's standards are also stored as indexed keys plus a size: with two children,
        // StdId_0 holds the first id and StdName_1 the second name.
        assertEquals(2, stored.getInt("ChildrenStandardArray_size", 0));
        assertEquals("5", stored.getString("StdId_0", ""));
        assertEquals("8th", stored.getString("StdName_1", ""));
    }

    @Test
    public void passwordWithUrlCharactersLogsIn() {
        // The stored password contains '/', '?', a space and '#', each of which would alter a URL
        // if sent unencoded, yet login must still succeed.
        server.find("parents", "mobile_no", "9876543210").addProperty("password", "a/b?c #d");
        MainActivity main = startMain();
        logIn(openLogin(main), "9876543210", "a/b?c #d");
        assertTrue(waitUntil(main::isFinishing));
        assertEquals("1", new PrefManager(main).getParentsId());
    }

    @Test
    public void loginAnswersEmptyShortAndWrongInputAndOpensForgotPassword() {
        MainActivity main = startMain();
        LoginFragment login = openLogin(main);
        // The checks run in order: empty mobile, empty password, then a mobile shorter than 10
        // digits. None of them may open the progress dialog.
        logIn(login, "", "sharma123");
        assertEquals("Please Enter Mobile Number", login.mobileInput.getError().toString());
        logIn(login, "9876543210", "");
        assertEquals("Please Enter Password", login.passwordInput.getError().toString());
        logIn(login, "98765432", "sharma123");
        assertEquals("Enter Valid Mobile Number", login.mobileInput.getError().toString());
        assertFalse(login.progressDialog.isShowing());
        logIn(login, "9876543210", "wrong123");
        // A wrong password shows the error dialog and stores no parent id, which reads back as an
        // empty string.
        assertTrue(waitUntil(() -> dialogSays("Invalid Mobile number or Password!")));
        assertEquals("", new PrefManager(main).getParentsId());
        login.forgotPasswordView.performClick();
        // The forgot-password link must open an ACTION_VIEW browser intent instead of a screen
        // inside the app.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost:8017/forgot_password", browser.getDataString());
    }

    @Test
    public void clearSessionDropsParentAndChildren() {
        signIn();
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setGcmRegistrationId("reg-1");
        // Indexed child keys are written, then checked below to be gone, size key included, along
        // with the registration id and parent fields.
        prefs.saveChildren(new ArrayList<>(Arrays.asList("5", "8")), new ArrayList<>(Arrays.asList("5th", "8th")));
        prefs.clearSession();
        assertEquals("", prefs.getParentsId());
        assertEquals("", prefs.getFullName());
        assertEquals("", prefs.getMobileNo());
        assertEquals("", prefs.getGcmRegistrationId());
        assertFalse(prefs.preferences.contains("StdId_1"));
        assertFalse(prefs.preferences.contains("StdName_0"));
        assertFalse(prefs.preferences.contains("ChildrenStandardArray_size"));
    }
}
