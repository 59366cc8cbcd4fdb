/*
 * Collects a mobile number for registration. When the number is non-empty and at least 10
 * characters long, it starts VerificationCodeActivity and passes the trimmed number as the
 * "mobilenumber" extra. Each failed check shows its message as an error on the input field.
 */
package com.evvezo.smartschool.sagarenglish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.util.AppUtils;

public class Get_Mobile_for_RegistrationActivity extends AppCompatActivity {
    public EditText mobileNumberField;
    public Button getCodeButton;
    public String mobileNumber;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;

    /**
     * Reads mobileNumber, which validateMobileEntered sets, so it must run after that method. The
     * length counts characters, not only digits: "98765" has 5 and fails, while "98765 43210" has
     * 11 (trim keeps the inner space) and passes.
     */
    public final boolean isMobileLengthValid() {
        if (mobileNumber.length() < 10) {
            mobileNumberField.setError("Mobile Number should be atleast 10 digit");
            return false;
        }
        mobileNumberField.setError(null);
        return true;
    }

    /**
     * Trims the field text into mobileNumber before checking it, so input of only spaces counts as
     * empty. A valid entry clears any earlier error on the field.
     */
    public final Boolean validateMobileEntered() {
        Boolean result;

        mobileNumber = mobileNumberField.getText().toString().trim();
        if (mobileNumber.equals("")) {
            mobileNumberField.setError("Please Enter Mobile Number");
            result = false;
        } else {
            mobileNumberField.setError(null);
            result = true;
        }
        return result;
    }

    public final void proceedToVerification() {
        // The && short-circuits, so the length check runs only after mobileNumber holds a
        // non-empty value.
        if (validateMobileEntered() && isMobileLengthValid()) {
            Intent intent = new Intent(this, VerificationCodeActivity.class);
            intent.putExtra("mobilenumber", mobileNumberField.getText().toString().trim());
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_mobile_for_register);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Register your mobile number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Verifying...");
        progressDialog.setCancelable(false);

        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                AppUtils.hideKeyboard(this);
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    public final void initViews() {
        mobileNumberField = (EditText) findViewById(R.id.edittext_mobileNumber);
        getCodeButton = (Button) findViewById(R.id.button_get_code);


        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToVerification();
            }
        });

    }
}
