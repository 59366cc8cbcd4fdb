/*
 * Lets a user set or change their account password on the server. The "who" extra picks the mode:
 * "SetPassword" hides the old-password inputs and blocks Back, while "ChangePassword" also
 * requires and sends the old password. A button tap runs validateAndSubmit. Its validators copy
 * the trimmed inputs into shared string fields, and sendRequest then posts them. The response
 * listener either shows the server's message or confirms the change and returns to MainActivity
 * with the activities above it cleared.
 */
package com.evvezo.smartschool.sagarenglish;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.util.NetworkHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public String mode;
    public TextView oldPasswordLabel;
    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public Button submitButton;
    /**
     * These three strings are filled only by validateSetPasswordFields or validateAllFields.
     * validateNewPassword, validatePasswordsMatch and getParams read them afterwards, so a field
     * validator must run first.
     */
    public String oldPassword;
    public String newPassword;
    public String confirmPassword;
    public ProgressDialog progressDialog;
    public NetworkHelper networkHelper;
    public AlertDialog noInternetDialog;
    public View noInternetView;
    public String serverUrl;
    /**
     * Taken from the "mobile" extra and appended to the request path in sendRequest.
     */
    public String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);

        // Base URL from resources; sendRequest appends the endpoint path to it.
        serverUrl = getResources().getString(R.string.SERVER_URL);

        toolbar = (Toolbar) findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        toolbar.setTitle( "Register your mobile number" );
        mode = getIntent().getStringExtra( "who" );
        mobile = getIntent().getStringExtra( "mobile" );
        networkHelper = new NetworkHelper( this );
        progressDialog = new ProgressDialog( this );
        progressDialog.setMessage( "Please Wait..." );
        // Not cancelable, so the user cannot dismiss it while a request runs. Both response
        // listeners dismiss it.
        progressDialog.setCancelable( false );

        initViews();

        // Set mode sends no old password, so its label and field are hidden. validateAndSubmit
        // then skips checking them.
        if (mode.equals( "SetPassword" )) {
            oldPasswordLabel.setVisibility( View.GONE );
            oldPasswordField.setVisibility( View.GONE );
        }

    }

    public final void initViews() {
        oldPasswordLabel = (TextView) findViewById( R.id.tv_oldpasslabel );
        oldPasswordField = (EditText) findViewById( R.id.edittext_oldpassword );
        newPasswordField = (EditText) findViewById( R.id.edittext_passwordone );
        confirmPasswordField = (EditText) findViewById( R.id.edittext_passwordtwo );
        submitButton = (Button) findViewById( R.id.button_changepassword );

        submitButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        } );
    }

    /**
     * The checks are ordered and stop at the first failure, so only one problem is flagged at a
     * time. For example, a new password "abc" with confirm "abd" shows only the length error.
     * Reading the fields must come first because the later checks use the stored strings.
     */
    public final void validateAndSubmit() {
        if (mode.equals( "SetPassword" )) {
            if (validateSetPasswordFields()) {
                if (validateNewPassword()) {
                    if (validatePasswordsMatch())
                        sendRequest();
                }
            }
        } else {
            if (validateAllFields()) {
                if (validateNewPassword()) {
                    if (validatePasswordsMatch())
                        sendRequest();
                }
            }
        }
    }

    /**
     * Requires at least 6 characters after trimming: "12345" fails and "123456" passes. Clearing
     * the error on success removes any message left from an earlier tap.
     */
    public final boolean validateNewPassword() {
        if (newPassword.length() < 6) {
            newPasswordField.setError( "Password length should be atleast 6 char" );
            return false;
        } else {
            newPasswordField.setError( null );
        }
        return true;
    }

    /**
     * An exact, case-sensitive comparison of the trimmed values. On a mismatch both fields are
     * marked, and on a match both errors are cleared.
     */
    public final boolean validatePasswordsMatch() {
        if (newPassword.equals( confirmPassword )) {
            newPasswordField.setError( null );
            confirmPasswordField.setError( null );
            return true;
        }
        confirmPasswordField.setError( "Password does not match" );
        newPasswordField.setError( "Password does not match" );
        return false;
    }

    /**
     * Checks the new password and then the confirmation, returning false at the first empty one.
     * Because values are trimmed, input made only of spaces counts as empty.
     */
    public final Boolean validateSetPasswordFields() {
        newPassword = newPasswordField.getText().toString().trim();
        confirmPassword = confirmPasswordField.getText().toString().trim();

        if (newPassword.equals( "" )) {
            newPasswordField.setError( "Please Enter Password" );
            return false;
        } else if (confirmPassword.equals( "" )) {
            newPasswordField.setError( null );
            confirmPasswordField.setError( "Please Enter Confirm Password" );
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same as the set-mode check, but the old password is checked first. When a later field is
     * empty, errors on the earlier fields are cleared so only the current problem shows.
     */
    public final Boolean validateAllFields() {
        oldPassword = oldPasswordField.getText().toString().trim();
        newPassword = newPasswordField.getText().toString().trim();
        confirmPassword = confirmPasswordField.getText().toString().trim();

        if (oldPassword.equals( "" )) {
            oldPasswordField.setError( "Please Enter Old Password" );
            return false;
        } else if (newPassword.equals( "" )) {
            oldPasswordField.setError( null );
            newPasswordField.setError( "Please Enter Password" );
            return false;
        } else if (confirmPassword.equals( "" )) {
            newPasswordField.setError( null );
            oldPasswordField.setError( null );
            confirmPasswordField.setError( "Please Enter Confirm Password" );
            return false;
        } else {
            return true;
        }
    }

    /**
     * With no connection, nothing is sent and only the no-internet dialog appears.
     */
    public final void sendRequest() {
        if (networkHelper.isNetworkAvailable()) {
            progressDialog.show();
            String url = "";
            // the passwords travel in the POST body, never in the URL
            if (mode.equals( "SetPassword" ) || mode.equals( "ChangePassword" )) {
                // The mobile number is embedded in the path after "mobile_no:".
                url = serverUrl + "Students/api_change_password/mobile_no:" + mobile;
            }

            Log.e("change pass url", url);

            // Uses the app-wide request queue held by SSAApplication.
            RequestQueue requestQueue = SSAApplication.getRequestQueue( this );

            // Volley calls getParams when it builds the request body, so the current values of
            // newPassword and oldPassword are posted. The old password is added only in
            // "ChangePassword" mode.
            StringRequest request = new StringRequest( Request.Method.POST, url, createResponseListener(), createErrorListener() ) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put( "pwd", newPassword );
                    if (mode.equals( "ChangePassword" )) {
                        params.put( "old_password", oldPassword );
                    }
                    return params;
                }
            };
            // The first attempt waits 10000 ms. Up to 3 retries follow, and the backoff multiplier
            // of 2.0 lengthens the timeout after each retry.
            int socketTimeout = 10000;
            RetryPolicy retryPolicy = new DefaultRetryPolicy( socketTimeout,
                    3, 2.0F );
            request.setRetryPolicy( retryPolicy );
            requestQueue.add( request );
        } else {
            showNoInternetDialog();
        }
    }

    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Also reached from JSON parse failures through ParseError, so every failure shows
                // the same generic toast.
                progressDialog.dismiss();
                error.printStackTrace();
                Toast.makeText( ChangePasswordActivity.this, "Server Error! Try Again.", Toast.LENGTH_LONG ).show();
            }
        };
    }

    public final Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonResponse;
                try {
                    progressDialog.dismiss();
                    Log.i( "change pass RESPONSE", response );
                    // The response must be JSON with a "status" key, plus "message" when status is
                    // not "ok". A missing key throws JSONException, which is handled in the catch
                    // below.
                    jsonResponse = new JSONObject( response );

                    String status = jsonResponse.getString( "status" );

                    // Any status other than "ok" counts as failure. The server's message is shown
                    // and the user stays on this screen to try again.
                    if (!status.equals( "ok" )) {
                        Toast.makeText( ChangePasswordActivity.this, jsonResponse.getString( "message" ), Toast.LENGTH_LONG ).show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder( ChangePasswordActivity.this );
                        builder.setMessage( "Password Successfully Set" );
                        // The dialog cannot be cancelled, so the only way forward is OK, which
                        // leaves this screen.
                        builder.setCancelable( false );
                        builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent( ChangePasswordActivity.this, MainActivity.class );
                                // CLEAR_TOP brings MainActivity forward and removes activities
                                // above it. The finish call then closes this screen.
                                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
                                startActivity( intent );
                                finish();
                            }
                        } );
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Sends the parse failure through a fresh error listener, so it gives the same
                    // toast as a network error.
                    createErrorListener().onErrorResponse( new ParseError( e ) );
                }
            }
        };
    }

    /**
     * Builds a new dialog from the no-internet layout on each call. The OK button dismisses
     * whichever dialog noInternetDialog holds, which is the latest one built.
     */
    public final void showNoInternetDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( this );
        LayoutInflater inflater = LayoutInflater.from( getApplicationContext() );

        noInternetView = inflater.inflate( R.layout.nointernetconnection, null );
        alertDialogBuilder.setView( noInternetView );

        alertDialogBuilder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noInternetDialog.dismiss();
            }
        } );
        alertDialogBuilder.setCancelable( false );
        noInternetDialog = alertDialogBuilder.create();
        noInternetDialog.show();
    }

    @Override
    public void onBackPressed() {
        // In set mode Back is ignored, so the user cannot leave before a password has been set.
        if(mode.equals( "SetPassword" )){
            return;
        }
        else
            super.onBackPressed();
    }
}
