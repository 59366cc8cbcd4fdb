/*
 * Verifies a parent's mobile number with a one-time code. On success it stores the parent's
 * profile and moves on to setting a password. Without the "who" extra, onCreate asks the server to
 * send the code, starts a three-minute countdown and listens for the incoming SMS, which starts
 * verification by itself; with the extra, the user types both the number and the code.
 * Verification, the children lookup and the move to ChangePasswordActivity run as a chain of
 * Volley callbacks, and each failure goes to an error listener that updates the screen. The
 * anonymous callbacks share the activity's public fields, chiefly mobileNumber, the progress views
 * and the dialogs.
 */
package com.evvezo.smartschool.sagarenglish;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Telephony;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.gsm.SmsMessage;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefManager;

import com.evvezo.smartschool.sagarenglish.modal.ParentChildren;
import com.evvezo.smartschool.sagarenglish.modal.VerificationCode;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in public fields that the anonymous listeners below read when they fire, so
 * every callback sees the latest mobileNumber, progress views and dialogs rather than values
 * captured when the request was made.
 */
public class VerificationCodeActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView timerTextView, infoTextView, resendTextView,mobileTextView;
    public EditText codeEditText,mobileEditText;
    public ProgressBar progressBar;
    public NetworkHelper connectionChecker;
    /**
     * mobileNumber comes from the launching intent, or from mobileEditText when the "who" extra is
     * present, and requestVerification overwrites it with whatever number it is given; code holds
     * the raw text last checked by validateCodeInput.
     */
    public String mobileNumber, code, serverUrl;
    public ProgressDialog progressDialog;
    /**
     * Assigned only after the children lookup succeeds, just before the screen hands over to
     * ChangePasswordActivity.
     */
    public ParentChildren.data.Parents parent;
    public PrefManager sessionManager;
    public Button verifyButton;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy; the two calls must stay
     * paired or the receiver outlives the activity.
     */
    public BroadcastReceiver smsReceiver;

    // CountDownTimer class
    public CountDownTimer cTimer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_code_layout);

        // Every request URL is this base followed directly by a controller path such as
        // Students/..., with no separator added in between.
        serverUrl = getResources().getString(R.string.SERVER_URL);

        //setup action bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Verify OTP code");

        connectionChecker = new NetworkHelper(this);
        sessionManager = new PrefManager(this);

        // One dialog instance is reused: requestVerification shows it and both verify listeners
        // dismiss it, while the registration and children requests never touch it.
        progressDialog = new ProgressDialog(VerificationCodeActivity.this);
        progressDialog.setMessage("Verifying your code...Please Wait..!");
        progressDialog.setCancelable(false);

        //bind views
        bindViews();
        progressBar.setVisibility(View.INVISIBLE);

        // Only the presence of the "who" extra matters, not its value. With it, the user types the
        // number, and no registration request or countdown is started. Without it, the number must
        // arrive as the mobilenumber extra and the code is requested at once.
        if(getIntent().hasExtra("who"))
        {
            mobileTextView.setVisibility(View.VISIBLE);
            mobileEditText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

        }
        else
        {
            mobileTextView.setVisibility(View.GONE);
            mobileEditText.setVisibility(View.GONE);
            Bundle extras = getIntent().getExtras();
            mobileNumber = extras.getString("mobilenumber");
            Log.e("mobile from register screen", mobileNumber);
            registerParent(mobileNumber);
        }

        // Runs after either branch, so it appends whatever mobileNumber holds at this point.
        infoTextView.setText(infoTextView.getText() + "  " + mobileNumber);

        //click events
        resendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        /*Resend OTP Timer */
        timerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label reads RESEND OTP only after the countdown finishes, so taps during the
                // countdown do nothing.
                if(timerTextView.getText().toString().equals("RESEND OTP"))
                {
                    onBackPressed();
                }

            }
        });

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);

        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Get the SMS message.
                Bundle bundle = intent.getExtras();
                SmsMessage[] msgs;
                String otp = "";
                if (bundle != null) {
                    try {
                        // Each entry in the pdus extra is decoded as its own message, so a body
                        // split across several PDUs is examined piece by piece, and only a piece
                        // that itself starts with the expected prefix yields a code.
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        msgs = new SmsMessage[pdus.length];

                        for (int i = 0; i < msgs.length; i++) {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                            String msgBody = msgs[i].getMessageBody();
                            String[] parts = msgBody.split(":");
                            // Matching uses everything before the first colon, ignoring case. A
                            // matching body with nothing after a colon leaves parts with one
                            // element, so parts[1] throws and the catch below only logs it.
                            if(parts[0].equalsIgnoreCase("This is your first time password")){
                                // the OTP follows the prefix after a single separator character
                                otp = parts[1].substring(1,7).trim();
                                Log.e("strMobile", mobileNumber+"--");
                                // Verification is sent straight from the receiver using the number
                                // saved in onCreate, without waiting for the verify button.
                                requestVerification(mobileNumber, otp);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("Exception caught", e.getMessage());
                        e.printStackTrace();
                    }
                }

            }
        };
        // Passing BROADCAST_SMS as the broadcast permission means only senders that hold that
        // permission can deliver to this receiver.
        registerReceiver(smsReceiver, intentFilter, android.Manifest.permission.BROADCAST_SMS, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After navigating back it still returns the superclass result.
        if (item.getItemId() == android.R.id.home) {
            AppUtils.hideKeyboard(this);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown whenever the screen leaves the foreground; on the "who" path cTimer
        // is still null here, which cancelCountdown absorbs.
        cancelCountdown();
    }

    //region Bind all views
    public final void bindViews() {
        timerTextView = (TextView) findViewById(R.id.textview_timer);
        infoTextView = (TextView) findViewById(R.id.textview_info);
        resendTextView = (TextView) findViewById(R.id.textview_resendotp);
        codeEditText = (EditText) findViewById(R.id.edittext_Verification_code);
        mobileTextView = (TextView) findViewById(R.id.textview_mobile);
        mobileEditText = (EditText) findViewById(R.id.edittext_mobileNo);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_verifycode);

        verifyButton = (Button) findViewById(R.id.button_verifyCode);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSubmit();

            }
        });
    }
    //endregion

    //region Validations
    public final void validateAndSubmit() {
        if (validateCodeInput() == true){
            // In manual mode the typed number replaces mobileNumber just before the request;
            // otherwise the number from the intent is kept.
            if (getIntent().hasExtra("who")) mobileNumber = mobileEditText.getText().toString().trim();
            requestVerification(mobileNumber, codeEditText.getText().toString().trim());
        }
    }

    public final Boolean validateCodeInput() {
        Boolean bValid = true;
        // The untrimmed text is checked, so only a fully empty field is rejected;
        // validateAndSubmit trims before sending.
        code = codeEditText.getText().toString();
        if (code.equals("")) {
            codeEditText.setError("Please Enter Code");
            bValid = false;
        } else {
            // Clearing the error removes the message left by an earlier empty submit.
            codeEditText.setError(null);
        }
        return bValid;
    }
    //endregion

    public void startCountdown() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            // Three minutes, ticking every second. At 125000 ms left, Minutes is 2 and Seconds is
            // 125000 % 60000 / 1000 = 5, shown as 02:05.
            cTimer = new CountDownTimer(180000, 1000) {
                public void onTick(long millisUntilFinished) {
                    long Minutes = (millisUntilFinished / 60000);
                    long Seconds = (millisUntilFinished % 60000 / 1000);
                    timerTextView.setText(String.format("%02d", Minutes) + ":" + String.format("%02d", Seconds));
                }

                public void onFinish() {
                    timerTextView.setText("RESEND OTP");
                    progressBar.setVisibility(View.INVISIBLE);
                    // When the three minutes run out, the label switches and the activity backs
                    // out, returning the user to the previous screen to ask for a new code.
                    onBackPressed();
                }
            };

            cTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            cancelCountdown();
        }
    }

    public void cancelCountdown() {
        try {
            // Throws NullPointerException when startCountdown never ran, which is why the call is
            // wrapped.
            cTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestVerification(String mobileno, String code) {
        if (connectionChecker.isConnected()) {
            // Checks isShowing first so show is not called on a dialog that is already visible
            // when both the SMS receiver and the button trigger verification.
            if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();

            RequestQueue requestQueue = SSAApplication.getRequestQueue(VerificationCodeActivity.this);
            // Storing the argument keeps mobileNumber in step with the number actually sent,
            // whichever caller supplied it.
            mobileNumber = mobileno;
            String url= serverUrl + "Students/api_code_verification/mobile_no:" + mobileNumber + "/code:" + code + "/deviceType:android/deviceId:" + sessionManager.getAndroidId() + "/gcmId:" + sessionManager.getGcmRegistrationId();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,verifyResponseListener() , verifyErrorListener());

            // Volley adds twice the current timeout on each retry, so the three retries wait 60 s,
            // 180 s and 540 s after the first 20 s attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 2.0f));
            requestQueue.add(stringRequest);
        } else {
            showNoInternetDialog();
        }
    }

    public final Response.Listener<String> verifyResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                    Log.i("response", response);
                    Gson gson = new GsonBuilder().create();
                    // A reply without a message field leaves message null, so equals throws and
                    // the catch reports it through verifyErrorListener.
                    VerificationCode verifyResponse = gson.fromJson(response,VerificationCode.class);

                    if (verifyResponse.message.equals("Success")) {
                        // A Success reply without data ends here silently: the dialog is already
                        // dismissed and no children request is made.
                        if(verifyResponse.data !=null){
                            fetchChildren(verifyResponse.data.Parents.id);
                        }
                    }else{
                        Toast.makeText(VerificationCodeActivity.this, "Verification Code is not Correct", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Wrapping the exception in ParseError lets a malformed reply take the
                    // network-failure path: the dialog is dismissed, the RESEND OTP hint is shown
                    // and the progress bar is hidden.
                    verifyErrorListener().onErrorResponse(new ParseError(ex));
                }
            }
        };
    }

    public final Response.ErrorListener verifyErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

                error.printStackTrace();
                Toast.makeText(VerificationCodeActivity.this, "Error in Code Verification, Please click on RESEND OTP button", Toast.LENGTH_LONG).show();
                infoTextView.setText("Error in Code Verification, Please click on RESEND OTP button to Try Again");
                progressBar.setVisibility(View.INVISIBLE);
            }
        };
    }

    public final void registerParent(String phNum) {
        if (connectionChecker.isConnected()) {
            // The countdown starts before the request is queued, so it keeps running even if
            // registration fails; the failure paths hide only the progress bar.
            startCountdown();
            RequestQueue requestQueue = SSAApplication.getRequestQueue(VerificationCodeActivity.this);
            String registerURL= serverUrl +"Students/api_register_parent/mobile_no:" + phNum;
            Log.e("url", registerURL);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, registerURL, registerResponseListener(), sendMessageErrorListener());

            // The first timeout is 5000 ms with multiplier 2, giving attempts of 5 s, 15 s, 45 s
            // and 135 s over the three retries.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 2));
            requestQueue.add(stringRequest);
        } else {
            showNoInternetDialog();
        }
    }

    public final Response.Listener<String> registerResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("registration response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");

                    // Only status ok with message Success counts as sent. That case does nothing
                    // further and leaves the countdown running while the SMS receiver waits for
                    // the code; any other reply shows the server's message in an alert whose Ok
                    // button backs out.
                    if (status.equals("ok")) {
                        String message = jsonObject.getString("message");
                        if (!message.equals("Success")) {
                            progressBar.setVisibility(View.INVISIBLE);
                            showAlert("Failed", message);
                        }
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        showAlert("Failed", jsonObject.getString("message"));
                    }
                } catch (JSONException jsex) {
                    jsex.printStackTrace();
                    sendMessageErrorListener().onErrorResponse(new ParseError(jsex));
                } catch (Exception jsex) {
                    jsex.printStackTrace();
                    sendMessageErrorListener().onErrorResponse(new ParseError(jsex));
                }
            }
        };
    }

    //Alert Dialog
    public void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VerificationCodeActivity.this);
        builder.setTitle(title);

        // With setCancelable(true), the back key closes only the alert and keeps the activity
        // open; only the Ok button calls onBackPressed.
        builder.setMessage(message)
                .setCancelable(true)
                .setIcon(R.drawable.ic_launcher)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onBackPressed();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public final Response.ErrorListener sendMessageErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(VerificationCodeActivity.this, "Error in sending message, Please click on RESEND OTP button", Toast.LENGTH_LONG).show();
                infoTextView.setText("Error in sending message, Please click on RESEND OTP button to Try Again");
                progressBar.setVisibility(View.INVISIBLE);
            }
        };
    }

    // Loads the verified parent's profile and children
    public void fetchChildren(String parentID) {
        if (connectionChecker.isConnected()) {
            RequestQueue requestQueue = SSAApplication.getRequestQueue(VerificationCodeActivity.this);
            // parentID is the Parents.id taken from a successful verification reply.
            String url= serverUrl + "Guardians/api_get_children/guardian_id:" + parentID;
            Log.e("Get children API url", url);
            // Failures here go to serverErrorListener, which shows the no-connection dialog and a
            // server error toast.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, childrenResponseListener(), serverErrorListener());

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 2));
            requestQueue.add(stringRequest);
        } else {
            showNoInternetDialog();
        }
    }

    public final Response.Listener<String> childrenResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("get children response", response);
                    Gson gson = new GsonBuilder().create();
                    ParentChildren parentsChildrenModal = gson.fromJson(response, ParentChildren.class);
                    if (parentsChildrenModal.status.equals("ok")) {
                        if(parentsChildrenModal.message.equals("Success")) {


                            // Profile values are written to PrefManager before navigation so that
                            // the password screen and later launches can read them.
                            parent = parentsChildrenModal.data.Parents;
                            sessionManager.setParentsId(parent.id);
                            sessionManager.setFullName(parent.full_name);
                            sessionManager.setMobileNo(parent.mobile_no);
                            sessionManager.setAlternativeMobileNo(parent.alternate_contact_no);
                            sessionManager.setEmailId(parent.email);
                            sessionManager.setIsVerified(parent.verified);

                            Toast.makeText(VerificationCodeActivity.this, "Verification Success", Toast.LENGTH_LONG).show();

                                Intent intent = new Intent(VerificationCodeActivity.this, ChangePasswordActivity.class);
                                intent.putExtra("who", "SetPassword");
                                intent.putExtra("mobile", parentsChildrenModal.data.Parents.mobile_no);
                                // Together with finish() below, this takes the user to the
                                // password screen without leaving this screen open behind it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                        } else
                        {
                            // Both failure branches show the server's own message and keep the
                            // user on this screen.
                            Toast.makeText(VerificationCodeActivity.this, parentsChildrenModal.message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(VerificationCodeActivity.this, parentsChildrenModal.message, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Log.e("get child data parsing err", "" + e.getLocalizedMessage());
                    e.printStackTrace();
                    // Parse failures, including a missing status or message, are reported through
                    // the same listener as network errors.
                    serverErrorListener().onErrorResponse(new ParseError(e));
                }
            }
        };
    }

    public AlertDialog alertDialog;
    public View noInternetView;

    /**
     * A new dialog is built on every call and stored in alertDialog, which the OK handler reads
     * only when clicked; create() has assigned the field by then.
     */
    public final void showNoInternetDialog() {


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        noInternetView = inflater.inflate(R.layout.nointernetconnection, null);
        dialogBuilder.setView(noInternetView);

        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                alertDialog.dismiss();
            }
        });
        dialogBuilder.setCancelable(false);
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    public final Response.ErrorListener serverErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any failure here, including parse errors passed on by childrenResponseListener,
                // shows the no-connection dialog alongside the toast.
                showNoInternetDialog();
                Toast.makeText(VerificationCodeActivity.this, "Server Error..Please Try Again!", Toast.LENGTH_LONG).show();
            }
        };
    }

}
