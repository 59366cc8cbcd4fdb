/*
 * Exercises the enquiry form. It covers the contact details prefilled from PrefManager, the
 * request the test server records on a valid submit, and the success dialog that closes the
 * screen. It also checks the validation that stops an incomplete form before anything is sent.
 * openEnquiry starts MainActivity, shows the enquiry screen and keeps its fragment manager in fm,
 * which the first test reads again after the dialog is confirmed.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import app.fragments.EnquiryFragment;
import app.util.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class EnquiryTest extends ServerTestBase {

    /**
     * Set by openEnquiry and read by later waits in the same test; null until openEnquiry runs.
     */
    public FragmentManager fm;

    public EnquiryFragment openEnquiry() {
        MainActivity activity = startMain();
        activity.showScreen(9);
        fm = activity.getSupportFragmentManager();
        assertTrue(waitUntil(() -> fm.findFragmentByTag("main") instanceof EnquiryFragment));
        return (EnquiryFragment) fm.findFragmentByTag("main");
    }

    @Test
    public void enquiryIsKeptAndSuccessDialogClosesScreen() {
        // Stored before openEnquiry so the fragment finds these values when it fills its inputs.
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setInquiryName("Anita Rao");
        prefs.setInquiryEmailId("anita@example.com");
        prefs.setInquiryContactNo("9988776655");
        EnquiryFragment enquiry = openEnquiry();
        assertEquals("Anita Rao", enquiry.nameInput.getText().toString());
        assertEquals("anita@example.com", enquiry.emailInput.getText().toString());
        assertEquals("9988776655", enquiry.contactInput.getText().toString());
        enquiry.noteInput.setText("Admission to 1st standard ");
        enquiry.sendButton.performClick();
        // Needs both a recorded enquiry and a hidden progress dialog, so the success dialog is up
        // when it is read.
        assertTrue(waitUntil(() -> !server.enquiries.isEmpty() && !enquiry.progressDialog.isShowing()));
        Map<String, String> sent = new HashMap<>();
        sent.put("name", "Anita Rao");
        sent.put("email", "anita@example.com");
        sent.put("mobile", "9988776655");
        // The note was typed with a trailing space but is expected without it, so notes are
        // trimmed before sending.
        sent.put("notes", "Admission to 1st standard");
        assertEquals(sent, server.enquiries.get(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enquiry submitted successfully! We will contact you soon.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> !(fm.findFragmentByTag("main") instanceof EnquiryFragment)));
    }

    @Test
    public void emptyNameOrShortContactIsRefused() {
        EnquiryFragment enquiry = openEnquiry();
        // With every field empty, one click flags both the name and the contact number.
        enquiry.sendButton.performClick();
        assertEquals("Please Enter Full Name.", enquiry.nameInput.getError().toString());
        assertEquals("Contact number must be 10 digit", enquiry.contactInput.getError().toString());
        enquiry.nameInput.setText("Anita Rao");
        enquiry.contactInput.setText("998877665");
        // Errors are cleared by hand between attempts, so each assertion can only pass if that
        // click set the error again; nine digits still fails the ten-digit rule.
        enquiry.contactInput.setError(null);
        enquiry.sendButton.performClick();
        assertEquals("Contact number must be 10 digit", enquiry.contactInput.getError().toString());
        enquiry.nameInput.setText("");
        enquiry.contactInput.setText("9988776655");
        enquiry.nameInput.setError(null);
        enquiry.sendButton.performClick();
        assertEquals("Please Enter Full Name.", enquiry.nameInput.getError().toString());
        // After three refused clicks, no progress dialog shows, the saved contact number is still
        // empty and the server holds no enquiry.
        assertFalse(enquiry.progressDialog.isShowing());
        assertEquals("", new PrefManager(RuntimeEnvironment.getApplication()).getInquiryContactNo());
        assertTrue(server.enquiries.isEmpty());
    }
}
