/*
 * Runs the parent login screen. The login button goes through attemptLogin, which checks that both
 * fields are filled, that the mobile number has at least ten characters and that the device is
 * online. sendLoginRequest then posts to the server through the shared Volley queue. On success
 * the response listener copies the parent's profile and a deduplicated list of the children's
 * standards into PrefManager, opens MainActivity and finishes the current activity. onCreateView
 * runs initFields before bindViews, so the dialog and helpers every handler relies on exist before
 * any click can arrive.
 */
package app.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.NetworkHelper;
import app.util.PrefManager;

import com.evvezo.smartschool.sagarenglish.Get_Mobile_for_RegistrationActivity;
import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.VerificationCodeActivity;
import com.evvezo.smartschool.sagarenglish.modal.UserInfo;
import com.evvezo.smartschool.sagarenglish.util.TextViewPlus;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginFragment extends Fragment {
    public TextView mobileInput, passwordInput, forgotPasswordView;
    public String mobile, password;
    public Button getCodeButton;
    public ProgressDialog progressDialog;

    /**
     * Set from the most recent successful login response; each success overwrites them.
     */
    public UserInfo.data.Parents parent;
    public ArrayList<UserInfo.data.Parents.children> children;
    public LinearLayout mainLayout;
    public AlertDialog noInternetDialog;
    public View noInternetView;
    public NetworkHelper connectionHelper;
    /**
     * Read from the SERVER_URL string resource in onCreateView; sendLoginRequest appends the login
     * path to it, so it must be set before any request is built.
     */
    public String serverUrl;
    public TextViewPlus registrationLink, codeVerificationLink;

    public PrefManager sessionManager;
    /**
     * Volley calls this handler after all retries fail or the server answers with an error status.
     * It dismisses the progress dialog that sendLoginRequest showed, so the screen becomes usable
     * again, and then shows a generic toast.
     */
    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                error.printStackTrace();
                Toast.makeText(getActivity(),"Server Error..Please Try Again!", Toast.LENGTH_LONG).show();
            }
        };

    }
    /**
     * Create the listener that handles the login response.
     * On success it stores the parent's data and children
     * and starts the main activity.
     */
    public final Response.Listener<String> createLoginListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Dismissed before anything else, so the blocking dialog closes on every
                    // outcome, including the parse failures caught at the end.
                    progressDialog.dismiss();

                    //show body
                    mainLayout.setVisibility(View.VISIBLE);
                    Log.i("Login response", response);
                    Gson gson = new GsonBuilder().create();
                    UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                    // Success needs status "ok" and a message of exactly "Success". Status "ok"
                    // with the wrong-credentials message shows an alert, and any other message
                    // under "ok" ends here with no dialog. A status other than "ok" shows the
                    // server's own message. A null status, message or data field throws inside
                    // this try and reaches the outer catch.
                    if (userInfo.status.equals("ok")) {
                        if (userInfo.message.equals("Success")) {
                            parent = userInfo.data.Parents;
                            // The profile is written to preferences before MainActivity starts, so
                            // the next screen can read the session from there.
                            sessionManager.setParentsId(parent.id);
                            sessionManager.setFullName(parent.full_name);
                            sessionManager.setMobileNo(parent.mobile_no);
                            sessionManager.setAlternativeMobileNo(parent.alternate_contact_no);
                            sessionManager.setEmailId(parent.email);
                            sessionManager.setIsVerified(parent.verified);
                            children = userInfo.data.Parents.children;
                            // The children are read again from the raw JSON so that the exact
                            // array can be stored as a string. A failure in this block is
                            // swallowed by the inner catch, and login still continues to
                            // MainActivity.
                            if (children != null && children.size() > 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray jArray = null;

                                    JSONObject jData = jsonObject.getJSONObject("data");
                                    JSONObject jParents = jData.getJSONObject("Parents");

                                    jArray = jParents.getJSONArray("children");
                                    Log.e("child json array", jArray.toString() + "--");
                                    sessionManager.setChildren("{\"children\":" + jArray.toString() + "}");
                                    //save all children's standard id to store into sharedpreference
                                    ArrayList<String> mChildrenStdArray = new ArrayList<String>(jArray.length());
                                    ArrayList<String> mChildrenStdNameArray = new ArrayList<String>(jArray.length());
                                    // Keeps only the first child seen for each standard_id, so the
                                    // id and name lists stay parallel with one entry per distinct
                                    // standard. For example, children with standard_id 5, 5 and 7
                                    // give ids [5, 7] and the standard names of the first and
                                    // third child.
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject jsonChildObj = jArray.getJSONObject(i);
                                        if (!mChildrenStdArray.contains(jsonChildObj.getString("standard_id"))) {
                                            Log.i("child and std", jsonChildObj.getString("first_name") + "--" + jsonChildObj.getString("standard_id"));
                                            mChildrenStdArray.add(jsonChildObj.getString("standard_id"));
                                            mChildrenStdNameArray.add(jsonChildObj.getString("standard"));
                                        }

                                    }
                                    Log.e("mChildrenStdlist size", "" + mChildrenStdArray.size());
                                    sessionManager.saveChildren(mChildrenStdArray, mChildrenStdNameArray);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // Finishing the host activity after starting MainActivity takes the
                            // login screen off the back stack.
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            Toast.makeText(getActivity(),"Login Success", Toast.LENGTH_LONG).show();
                        } else if (userInfo.message.equals("Wrong username or password!")) {
                            connectionHelper.showAlertDialog("Invalid data", "Invalid Mobile number or Password!");
                        }
                    } else {
                        connectionHelper.showAlertDialog("Login Failed", userInfo.message);
                    }
                } catch (Exception e) {
                    // Reached when the reply does not parse as UserInfo or a required field is
                    // null; the user sees a toast and stays on this screen.
                    Log.e("login data parsing err", "" + e.getLocalizedMessage());
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Server Error..!! Please Try again..!!", Toast.LENGTH_LONG).show();
                }
            }

        };

    }
    /**
     * Opens the FORGOT_PASSWORD_URL resource with ACTION_VIEW, so whatever installed app handles
     * that URL, such as a browser, shows the page.
     */
    public void openForgotPassword(){
        Intent forgotPasswordBrowser = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getResources().getString(R.string.FORGOT_PASSWORD_URL)));
        startActivity(forgotPasswordBrowser);
    }
    /**
     * The dialog is not cancelable, so only the response or error listener can close it once it is
     * shown.
     */
    public final void initFields() {
        connectionHelper = new NetworkHelper(getActivity());
        sessionManager = new PrefManager(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Authenticating...Please Wait..!");
        progressDialog.setCancelable(false);
        // The host is cast to MainActivity and switched to screen 1. onCreateView still goes on to
        // build and bind this fragment's views afterwards.
        if(!sessionManager.getParentsId().equals("")) {
            //Parent already logged in,
            // dont show Login Screen
            ((MainActivity)getActivity()).showScreen(1);
        }
    }
    /**
     * Validate the Mobile number. If it fails, establish the error.
     */
    public final boolean validateMobile() {
        // length() counts the typed characters, so at least ten are needed: "9876543210" passes
        // and "98765" fails. The characters themselves are never checked.
        if (mobileInput.length() > 9) {
            mobileInput.setError(null);
            return true;
        }else {
            mobileInput.setError("Enter Valid Mobile Number");
            return false;
        }
    }

    /**
     * Validate all the inputs by order. If one of the inputs fail,
     * establish the error and return false. If all the inputs are correct, return true.
     */
    public final Boolean validateInputs() {
        // Lets retrieve all the data that the user typed
        mobile =mobileInput.getText().toString();
        password = passwordInput.getText().toString();

        Boolean result;

        // Checks stop at the first empty field. An empty mobile sets its error without looking at
        // the password. An empty password clears the mobile error and flags the password field.
        // Only the empty string fails, so spaces count as input.
        if (mobile.equals("")) {
            result = false;
            mobileInput.setError("Please Enter Mobile Number");
        } else {
            if (password.equals("")) {
                result = false;
                mobileInput.setError(null);
                passwordInput.setError("Please Enter Password");
            }else{
                passwordInput.setError(null);
                result = true;
            }


        }
        return result;
    }

    /**
     * Runs three gates in order: required fields, mobile length, then connectivity. It stops
     * quietly after the first two, because their errors already show on the fields; only a missing
     * connection opens a dialog.
     */
    public void attemptLogin(){
        if(validateInputs()){
            if(validateMobile()){
                if(connectionHelper.isConnected()) {
                    sendLoginRequest();
                }else{
                    showNoInternetDialog();
                }
            }
        }
    }

    /**
     * Sends a login request to the server. This is done using the Volley library.
     */
    public final void sendLoginRequest() {

        progressDialog.show();
        // Fields are read again here, so getParams sends whatever the password field holds when
        // the request is built.
        mobile = mobileInput.getText().toString();
        password = passwordInput.getText().toString();

        if(connectionHelper.isConnected()) {
            // We start the request to the server
            RequestQueue queue = SSAApplication.getRequestQueue(getActivity());

            // Mobile number, device type, Android id and GCM id travel as path segments; for
            // example, mobile 9876543210 gives
            // .../api_parents_login/mobile_no:9876543210/deviceType:android/deviceId:<id>/gcmId:<token>.
            String url = serverUrl + "Students/api_parents_login/mobile_no:" + mobile + "/deviceType:android/deviceId:" + sessionManager.getAndroidId() + "/gcmId:" + sessionManager.getGcmRegistrationId();
            Log.e("Login url", url);
            // the password travels in the POST body, never in the URL
            StringRequest request = new StringRequest(Request.Method.POST, url, createLoginListener(), createErrorListener()){
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Volley form-encodes this map as the POST body, and each retry sends it
                    // again.
                    params.put("password", password);
                    return params;
                }
            };
            // Initial timeout 10 s, up to 3 retries, backoff multiplier 2. Each retry adds twice
            // the current timeout, so the timeouts run 10 s, 30 s, 90 s and 270 s over at most
            // four attempts before the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 2));
            queue.add(request);

        }else{
            showNoInternetDialog();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        serverUrl = getResources().getString(R.string.SERVER_URL);
        Bundle arg = getArguments();
        String title;
        // Without arguments or the "title" key, the bar reads "Login". The cast means the host
        // must be MainActivity.
        if (arg != null && arg.containsKey("title")) {
            title = arg.getString("title", "Login");
        } else {
            title = "Login";
        }
        ((MainActivity)getActivity()).setActionBarTitle(title,getActivity().getResources().getColor(R.color.actionbarLogin));

        initFields();
        bindViews(view);

        return view;
    }
    public final void bindViews(View v){

        // The casts assume the login_fragment layout holds views of these types under these ids.
        mobileInput = (EditText) v.findViewById(R.id.edittext_mobileNumber);
        passwordInput = (EditText) v.findViewById(R.id.edittext_password);
        getCodeButton = (Button) v.findViewById(R.id.button_get_code);
        forgotPasswordView = (TextView)v.findViewById(R.id.forgotpassword_textview);
        mainLayout = (LinearLayout) v.findViewById(R.id.Main_Layout);
        registrationLink = (TextViewPlus) v.findViewById(R.id.registration_textview);
        codeVerificationLink = (TextViewPlus) v.findViewById(R.id.textview_codeverification);

        registrationLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Get_Mobile_for_RegistrationActivity.class);
                startActivity(intent);
            }
        });

        codeVerificationLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VerificationCodeActivity.class);
                intent.putExtra("who", "login");
                startActivity(intent);
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openForgotPassword();
            }
        });


    }

    /**
     * Builds a fresh dialog on every call and stores it in noInternetDialog, which the ok handler
     * dismisses. Because the field is replaced each time, any ok button closes the most recently
     * created dialog. The dialog is not cancelable, so Back cannot close it.
     */
    public void showNoInternetDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        noInternetView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.nointernetconnection, null);
        builder.setView(noInternetView);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noInternetDialog.dismiss();
            }
        });

        builder.setCancelable(false);
        noInternetDialog = builder.create();
        noInternetDialog.show();
    }
}
