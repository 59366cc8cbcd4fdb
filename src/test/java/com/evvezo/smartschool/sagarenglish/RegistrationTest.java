/*
 * Covers first-time sign-up by one-time code. The mobile screen checks the number and starts
 * VerificationCodeActivity. That activity has the fake server send a code, which lands in
 * server.outbox, and runs a countdown while waiting. A correct code leads to
 * ChangePasswordActivity to set a first password, which ends signed in on MainActivity. Since
 * started activities are not launched automatically, next and startVerification hand each intent
 * on by hand. The flow is also entered from the login screen's code link and is tested against
 * empty, short, unknown, wrong and offline input and an expired countdown.
 */
package com.evvezo.smartschool.sagarenglish;

import static com.evvezo.smartschool.sagarenglish.LoginTest.dialogSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import app.util.PrefManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends ServerTestBase {

    public static Intent next(Activity activity) {
        // Returns the activity's next started intent, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static VerificationCodeActivity startVerification(Intent intent) {
        return Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
    }

    public Get_Mobile_for_RegistrationActivity askCodeFor(String mobile) {
        // A new mobile-entry screen is built, filled in and submitted; any intent it starts is
        // read later with next.
        Get_Mobile_for_RegistrationActivity screen =
                Robolectric.buildActivity(Get_Mobile_for_RegistrationActivity.class).setup().get();
        screen.mobileNumberField.setText(mobile);
        screen.getCodeButton.performClick();
        return screen;
    }

    /** After a right code: sets the first password and lands signed in on MainActivity. */
    public void setPasswordAndLand(VerificationCodeActivity verify, String mobile) {
        // A correct code finishes the verify screen and starts ChangePasswordActivity, whose
        // intent is read with next.
        assertTrue(waitUntil(verify::isFinishing));
        assertEquals("Verification Success", ShadowToast.getTextOfLatestToast());
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, next(verify)).setup().get();
        // On this path the old-password field is hidden, as there is no earlier password.
        assertEquals(View.GONE, screen.oldPasswordField.getVisibility());
        screen.newPasswordField.setText("secret99");
        screen.confirmPasswordField.setText("secret99");
        screen.submitButton.performClick();
        assertTrue(waitUntil(() -> dialogSays("Password Successfully Set")));
        // Pressing the dialog's positive button is what starts MainActivity; idling lets that
        // click run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        // The server must now hold the new password, and the app must store this parent's id.
        assertEquals("secret99", server.find("parents", "mobile_no", mobile).get("password").getAsString());
        assertEquals("2", new PrefManager(screen).getParentsId());
    }

    @Test
    public void registersParentWithOtpAndSetsPassword() {
        VerificationCodeActivity verify = startVerification(next(askCodeFor("9123456780")));
        // The code is sent asynchronously, so the test waits until the server's outbox holds the
        // SMS.
        assertTrue(waitUntil(() -> !server.outbox.isEmpty()));
        // The countdown reads as mm:ss; right after the send it shows either 03:xx or 02:xx.
        assertTrue(verify.timerTextView.getText().toString().matches("0[23]:\\d\\d"));
        assertEquals(View.VISIBLE, verify.progressBar.getVisibility());
        String sms = server.outbox.get(0);
        // The code is taken as the text after the SMS's first ": ", so a message ending ": 482913"
        // yields 482913.
        verify.codeEditText.setText(sms.substring(sms.indexOf(": ") + 2));
        verify.verifyButton.performClick();
        setPasswordAndLand(verify, "9123456780");
    }

    @Test
    public void verifiesCodeFromLoginAndSetsPassword() {
        // A code is preset on the server, so no SMS is needed, and the user types both the mobile
        // number and the code.
        server.codes.put("9123456780", "246810");
        MainActivity main = startMain();
        LoginTest.openLogin(main).codeVerificationLink.performClick();
        VerificationCodeActivity verify = startVerification(next(main));
        // Opened from login without a mobile number extra, the screen shows its own mobile field.
        assertEquals(View.VISIBLE, verify.mobileEditText.getVisibility());
        verify.mobileEditText.setText("9123456780");
        verify.codeEditText.setText("246810");
        verify.verifyButton.performClick();
        setPasswordAndLand(verify, "9123456780");
    }

    @Test
    public void registrationAnswersEmptyShortAndUnknownMobile() {
        Get_Mobile_for_RegistrationActivity screen = askCodeFor("");
        assertEquals("Please Enter Mobile Number", screen.mobileNumberField.getError().toString());
        screen.mobileNumberField.setText("912345678");
        screen.getCodeButton.performClick();
        // A 9-digit number must fail the length check and start no activity.
        assertEquals("Mobile Number should be atleast 10 digit", screen.mobileNumberField.getError().toString());
        assertNull(next(screen));
        // An unknown number still opens the verify screen; the server reply brings up a dialog
        // whose OK closes it, and no SMS is sent.
        VerificationCodeActivity verify = startVerification(next(askCodeFor("9000000000")));
        assertTrue(waitUntil(() -> dialogSays("This mobile number is not registered with the school. Please contact the school office.")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
        assertTrue(server.outbox.isEmpty());
    }

    @Test
    public void verificationAnswersEmptyWrongAndOfflineCodeAndExpiredCountdown() {
        // The number is passed as the "mobilenumber" extra, as the mobile screen would pass it.
        VerificationCodeActivity verify = startVerification(new Intent(RuntimeEnvironment.getApplication(),
                VerificationCodeActivity.class).putExtra("mobilenumber", "9123456780"));
        assertTrue(waitUntil(() -> !server.outbox.isEmpty()));
        verify.verifyButton.performClick();
        assertEquals("Please Enter Code", verify.codeEditText.getError().toString());
        // A wrong code shows a toast and leaves the server's verified set empty.
        verify.codeEditText.setText("12345x");
        verify.verifyButton.performClick();
        assertTrue(waitUntil(() -> "Verification Code is not Correct".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.verifiedMobiles.isEmpty());
        ConnectivityManager cm = (ConnectivityManager) verify.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network, verify must show alertDialog instead of sending a request; OK closes
        // it, and the progress dialog never stays up.
        shadowOf(cm).setActiveNetworkInfo(null);
        verify.verifyButton.performClick();
        assertTrue(verify.alertDialog.isShowing());
        verify.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(verify.alertDialog.isShowing());
        assertFalse(verify.progressDialog.isShowing());
        // Running the clock ahead three minutes ends the countdown, which shows RESEND OTP and
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("RESEND OTP", verify.timerTextView.getText().toString());
        assertTrue(verify.isFinishing());
    }
}
