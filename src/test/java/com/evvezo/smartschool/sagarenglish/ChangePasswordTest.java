/*
 * Drives ChangePasswordActivity through its form against the test server. The server's stored
 * password for the parent's mobile number shows whether a change really reached it. The checks
 * cover a normal change, passwords containing characters that are special in web addresses, each
 * validation message in order, a wrong old password, and the no-network path.
 */
package com.evvezo.smartschool.sagarenglish;

import static com.evvezo.smartschool.sagarenglish.LoginTest.dialogSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordTest extends ServerTestBase {

    /**
     * Built by the first submit in each test and reused by later ones, so messages from earlier
     * submissions stay on the same screen.
     */
    public ChangePasswordActivity screen;

    public void submit(String oldPassword, String newPassword, String confirmPassword) {
        if (screen == null) {
            // Opens the screen in its change-password mode for the mobile number that the server
            // record below is keyed on.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                    .putExtra("who", "ChangePassword").putExtra("mobile", "9876543210");
            screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        }
        screen.oldPasswordField.setText(oldPassword);
        screen.newPasswordField.setText(newPassword);
        screen.confirmPasswordField.setText(confirmPassword);
        // Each call overwrites all three fields before clicking, so only the values given here are
        // checked.
        screen.submitButton.performClick();
    }

    public String serverPassword() {
        // Reads the server's own record, not the app's view of it, so a passing check means the
        // request changed the stored password.
        return server.find("parents", "mobile_no", "9876543210").get("password").getAsString();
    }

    public static void assertError(String message, EditText field) {
        // String.valueOf turns a missing error into "null", so a field with no error fails the
        // comparison instead of throwing.
        assertEquals(message, String.valueOf(field.getError()));
    }

    @Test
    public void changesPasswordWithTheOldOne() {
        submit("sharma123", "newpass1", "newpass1");
        // In this mode the old-password field is shown.
        assertEquals(View.VISIBLE, screen.oldPasswordField.getVisibility());
        assertTrue(waitUntil(() -> dialogSays("Password Successfully Set")));
        assertEquals("newpass1", serverPassword());
    }

    @Test
    public void passwordsWithUrlCharactersArriveWhole() {
        // The stored password is changed first so the old one, with "/" and "#", must also be sent
        // intact to match.
        server.find("parents", "mobile_no", "9876543210").addProperty("password", "old/pass#1");
        submit("old/pass#1", "new pass?2", "new pass?2");
        assertTrue(waitUntil(() -> dialogSays("Password Successfully Set")));
        assertEquals("new pass?2", serverPassword());
    }

    @Test
    public void answersEmptyShortMismatchedAndWrongOldPassword() {
        // The checks run in this order: empty old, empty new, empty confirm, new shorter than 6,
        // mismatch. Each call breaks only one rule, so the message seen belongs to that rule.
        submit("", "newpass1", "newpass1");
        assertError("Please Enter Old Password", screen.oldPasswordField);
        submit("sharma123", "", "newpass1");
        assertError("Please Enter Password", screen.newPasswordField);
        submit("sharma123", "newpass1", "");
        assertError("Please Enter Confirm Password", screen.confirmPasswordField);
        // "new1" is 4 characters, under the 6-character minimum.
        submit("sharma123", "new1", "new1");
        assertError("Password length should be atleast 6 char", screen.newPasswordField);
        submit("sharma123", "newpass1", "newpass2");
        assertError("Password does not match", screen.confirmPasswordField);
        // None of the five refusals above got as far as the progress dialog.
        assertFalse(screen.progressDialog.isShowing());
        // A well-formed form with the wrong old password does reach the server, which rejects it
        // with a toast and leaves "sharma123" stored.
        submit("sharma999", "newpass1", "newpass1");
        assertTrue(waitUntil(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("sharma123", serverPassword());
    }

    @Test
    public void offlineLeavesNoProgressDialogAfterTheNoConnectionDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connectivity check fails, so the no-internet dialog appears
        // instead of a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit("sharma123", "newpass1", "newpass1");
        assertTrue(screen.noInternetDialog.isShowing());
        screen.noInternetDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.noInternetDialog.isShowing());
        // After the no-internet dialog is dismissed, no progress dialog is left showing and the
        // stored password is unchanged.
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("sharma123", serverPassword());
    }
}
