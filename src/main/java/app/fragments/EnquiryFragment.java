/*
 * Collects an enquiry (name, email, contact number, notes) and POSTs it as form parameters to the
 * SERVER_URL resource plus "enquiries/api_submit_enquiry" on the shared Volley queue. onCreateView
 * must call initServices before bindViews, because bindViews fills the name, email and contact
 * fields from PrefManager. The send button runs isValid, saves those three values back to
 * PrefManager, then calls submitEnquiry. submitEnquiry shows a progress dialog that can't be
 * cancelled and that only the two listeners dismiss. A "status" of "ok" shows a dialog whose OK
 * pops the back stack; any other status shows a toast, and a JSON or Volley failure shows a
 * failure alert.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefManager;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryFragment extends Fragment {
    public EditText nameInput;
    public EditText emailInput;
    public EditText contactInput;
    public EditText noteInput;
    public Button sendButton;
    public NetworkHelper networkChecker;
    public PrefManager userSession;
    public ProgressDialog progressDialog;
    /**
     * Read from the SERVER_URL string resource in onCreateView; submitEnquiry appends the endpoint
     * path to it without adding a separator.
     */
    public String serverUrl;
    /**
     * Copy of the form taken by submitEnquiry. getParams reads these four fields when Volley
     * builds the body, not at the time the request is created.
     */
    public String name;
    public String email;
    public String mobile;
    public String notes;

    /**
     * Must run before bindViews and submitEnquiry, which use userSession, networkChecker and
     * progressDialog. The dialog can't be cancelled, so it stays up until a listener dismisses it.
     */
    public final void initServices() {
        networkChecker = new NetworkHelper(getActivity());
        userSession = new PrefManager(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
    }

    @SuppressLint("SimpleDateFormat")
    public void submitEnquiry() {
        AppUtils.hideKeyboard(getActivity());
        if (networkChecker.isNetworkAvailable()) {
            progressDialog.show();
            name = nameInput.getText().toString();
            email = emailInput.getText().toString();
            mobile = contactInput.getText().toString();
            // Only the notes are trimmed; name, email and mobile are sent exactly as typed,
            // including any surrounding spaces.
            notes = noteInput.getText().toString().trim();
            RequestQueue requestQueue = SSAApplication.getRequestQueue(getActivity());
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    serverUrl + "enquiries/api_submit_enquiry", createResponseListener(), createErrorListener()) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("name", name);
                    params.put("email", email);
                    params.put("mobile", mobile);
                    params.put("notes", notes);
                    return params;
                }

            };
            // Timeout 10000 ms, 3 retries, multiplier 2. Each retry grows the timeout by twice its
            // current value, so the four attempts get 10000, 30000, 90000 and 270000 ms.
            RetryPolicy policy = new DefaultRetryPolicy(10000, 3, 2.0F);
            postRequest.setRetryPolicy(policy);
            requestQueue.add(postRequest);
        } else {
            // This branch starts no request and shows no progress dialog, but the click handler
            // has already saved the values to PrefManager.
            networkChecker.showNoConnectionMessage();
        }
    }

    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Also called from the response listener's JSONException catch with a ParseError,
                // after that listener has already dismissed the dialog. Every failure path
                // therefore ends in this same alert.
                progressDialog.dismiss();
                error.printStackTrace();
                networkChecker.showAlertDialog("Failure", "Server Error. Please Try again.");
            }
        };
    }

    public final Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing, so a malformed body still closes the dialog. A
                    // JSONException shows the same failure alert as a Volley error.
                    progressDialog.dismiss();
                    Log.i("Send Enquiry response", response);
                    JSONObject jsonRootObject = new JSONObject(response);
                    // getString throws JSONException when "status" is missing, which lands in the
                    // catch below. The comparison is case-sensitive, so "OK" takes the toast
                    // branch.
                    String result = jsonRootObject.getString("status");
                    Log.i("Response Message", result);
                    if (result.equals("ok")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Enquiry submitted successfully! We will contact you soon.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        // This is the only way the fragment leaves the screen
                                        // after a successful submit: the success dialog can't be
                                        // cancelled, so the user has to press OK.
                                        fragmentManager.popBackStack();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        Toast.makeText(getActivity(), "Server Error!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    createErrorListener().onErrorResponse(new ParseError(e));
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.send_enquiry_fragment, container, false);
        ((MainActivity) getActivity()).setActionBarTitle("Enquiry", getActivity().getResources().getColor(R.color.actionBarColor));
        serverUrl = getResources().getString(R.string.SERVER_URL);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Send Enquiry");
        initServices();
        bindViews(rootView);
        return rootView;
    }

    public final void bindViews(View rootView) {
        nameInput = (EditText) rootView.findViewById(R.id.Name);
        emailInput = (EditText) rootView.findViewById(R.id.Email);
        contactInput = (EditText) rootView.findViewById(R.id.ContactNo);
        noteInput = (EditText)rootView.findViewById(R.id.Note);

        // Only these three fields are restored; this class never stores the notes in PrefManager.
        nameInput.setText(userSession.getInquiryName());
        emailInput.setText(userSession.getInquiryEmailId());
        contactInput.setText(userSession.getInquiryContactNo());
        sendButton = (Button) rootView.findViewById(R.id.SendEnquiry);
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The saved values are the raw, untrimmed field text. They are saved before
                // submitEnquiry checks the network, so they are kept even when nothing is sent.
                if (EnquiryFragment.this.isValid()) {
                    userSession.setInquiryName(nameInput.getText().toString());
                    userSession.setInquiryEmailId(emailInput.getText().toString());
                    userSession.setInquiryContactNo(contactInput.getText().toString());
                    submitEnquiry();
                }
            }
        });
    }

    /**
     * Requires at least one name character and at least 10 contact characters of any kind; email
     * and notes are not checked. Both fields are checked every time, so both can show errors
     * together. An empty contact field fails both contact checks and ends with the 10-digit
     * message, which replaces the first. Examples: "98765" has length 5 and fails; "12345678901"
     * has length 11 and passes, since there is no upper bound or digit check.
     */
    public final boolean isValid() {
        boolean validName = false;
        boolean validContactNo = false;
        int nameTextLength = nameInput.getText().length();
        if (nameTextLength < 1) {
            nameInput.setError("Please Enter Full Name.");
            validName = false;
        } else {
            validName = true;
        }
        int contactNoLength = contactInput.getText().length();
        if (contactNoLength < 1) {
            contactInput.setError("Please Enter Contact No.");
            validContactNo = false;
        }
        int numberLength = contactInput.getText().toString().length();
        if (numberLength < 10) {
            contactInput.setError("Contact number must be 10 digit");
            validContactNo = false;
        } else {
            validContactNo = true;
        }
        return validName == true && validContactNo == true;
    }
}
