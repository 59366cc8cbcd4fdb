/*
 * Shows one diary entry in a dialog without a title bar and lets the user flip its completed state
 * on the server. newInstance packs the fields into arguments, and onCreateDialog unpacks them
 * before onViewCreated fills the views. onViewCreated also picks the colors, icon and button label
 * from the current state. Tapping the done button sends a GET whose path carries the entry id and
 * the opposite state. An "ok" reply calls the target fragment's onUpdate and closes the dialog.
 * The target fragment must implement DiaryUpdateListener, because notifyUpdateAndDismiss casts it
 * without a check.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.NetworkHelper;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.modal.Diary_pojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DiaryDetailDialog extends DialogFragment {

    /**
     * Filled from the arguments in onCreateDialog, which the dialog framework runs before
     * onCreateView and onViewCreated read these values.
     */
    public String subject = "", title = "", notes = "", dueDate = "", diaryId = "";
    public TextView subjectView, titleView, dateView, notesView, doneStatusView, cancelButton;
    public TextView doneButton;
    public LinearLayout topBar;
    public ImageView statusIcon;
    /**
     * Compared ignoring case. In onViewCreated and sendStatusUpdate, any value other than "no" is
     * handled as completed.
     */
    public String completedStatus = "No";
    public ProgressBar progressBar;
    public NetworkHelper networkHelper;

    public DiaryDetailDialog() {
    }

    /**
     * The keys here must match the reads in onCreateDialog; "duedate" is lowercase in both places.
     * Keeping the values in arguments rather than fields lets them survive the system recreating
     * the fragment.
     */
    public static DiaryDetailDialog newInstance(String title, String notes, String subject,
                                                String dueDate, String isCompleted, String diaryId) {
        DiaryDetailDialog frag = new DiaryDetailDialog();
        Bundle args = new Bundle();

        args.putString("title", title);
        args.putString("notes", notes);
        args.putString("subject", subject);
        args.putString("duedate", dueDate);
        args.putString("isCompleted", isCompleted);
        args.putString("diaryId", diaryId);

        frag.setArguments(args);
        return frag;

    }

    /**
     * A failed request only hides the spinner. The dialog stays open with its old state, so the
     * user can tap again.
     */
    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);

            }
        };
    }

    /**
     * Listener for the status change. On status "ok" it flips completedStatus to match what was
     * sent and notifies the target fragment, even when the dialog was cancelled meanwhile. Any
     * other status, or none, only shows a toast and keeps the dialog open. Parse failures,
     * including a null result from Gson, are printed and swallowed.
     */
    public final Response.Listener<String> createUpdateListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    progressBar.setVisibility(View.GONE);
                    Log.i("RESPONSE", response);
                    Gson gson = new GsonBuilder().create();
                    Diary_pojo list = gson.fromJson(response, Diary_pojo.class);
                    if ("ok".equals(list.status)) {
                        DiaryDetailDialog.this.dismiss();
                        // This flip mirrors the URL built in sendStatusUpdate. For example, "No"
                        // sent "status:yes" and becomes "yes" here.
                        if (completedStatus.equalsIgnoreCase("yes")) {
                            completedStatus = "no";
                        } else {
                            completedStatus = "yes";
                        }
                        notifyUpdateAndDismiss();

                    } else {
                        Toast.makeText(getActivity(), "Something wrong. Status not updated. Try again after sometime!", Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * A target that is missing, or that does not implement the interface, throws at the cast or
     * the call. The listener starts its reload before the dialog closes.
     */
    public void notifyUpdateAndDismiss() {
        DiaryUpdateListener listener = (DiaryUpdateListener) getTargetFragment();
        listener.onUpdate("update");
        dismiss();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog's content is set, which happens
        // later when the fragment attaches its view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        subject = getArguments().getString("subject");
        title = getArguments().getString("title");
        notes = getArguments().getString("notes");
        dueDate = getArguments().getString("duedate");
        completedStatus = getArguments().getString("isCompleted");
        diaryId = getArguments().getString("diaryId");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created here, before onViewCreated wires the done button, so sendStatusUpdate always
        // finds it set.
        networkHelper = new NetworkHelper(getActivity());

        return inflater.inflate(R.layout.dialog_diary_detail, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subjectView = (TextView) view.findViewById(R.id.tvSubject);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        dateView = (TextView) view.findViewById(R.id.tvDate);
        notesView = (TextView) view.findViewById(R.id.tvNote);
        doneStatusView = (TextView) view.findViewById(R.id.tvDone);
        topBar = (LinearLayout) view.findViewById(R.id.topBar);
        doneButton = (TextView) view.findViewById(R.id.tvButtonDone);
        cancelButton = (TextView) view.findViewById(R.id.tvButtonCancle);
        statusIcon = (ImageView) view.findViewById(R.id.ivCheck);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);

        subjectView.setText(subject);
        titleView.setText(title);
        notesView.setText(notes);
        dateView.setText(dueDate);
        // Shows the current state and labels the button with the state a tap will set. A stored
        // "no" gives red, the undone icon and a "Completed" button.
        if (completedStatus.equalsIgnoreCase("no")) {
            doneStatusView.setText("Not completed");
            topBar.setBackgroundColor(getResources().getColor(R.color.RED));
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_diary_undone));
            doneButton.setText("Completed");
        } else {
            doneStatusView.setText("Completed");
            topBar.setBackgroundColor(getResources().getColor(R.color.light_green));
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_diary_done));
            doneButton.setText("Not Completed");
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStatusUpdate();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without sending a request or calling the target.
                getDialog().dismiss();
            }
        });

    }

    /**
     * Builds a path-style URL of the form SERVER_URL +
     * "/diaries/api_update_status/id:<id>/status:yes", always requesting the opposite of
     * completedStatus. The state itself changes only when the server replies "ok".
     */
    public void sendStatusUpdate() {
        String url;
        String serverUrl = getResources().getString(R.string.SERVER_URL);
        if (completedStatus.equalsIgnoreCase("No")) {
            url = serverUrl + "/diaries/api_update_status/" + "id:" + diaryId + "/" + "status:yes";
        } else {
            url = serverUrl + "/diaries/api_update_status/" + "id:" + diaryId + "/" + "status:no";
        }
        Log.i("done undone url", "" + url);
        if (networkHelper.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    createUpdateListener(), createErrorListener());
            RequestQueue requestQueue = SSAApplication.getRequestQueue(getActivity());
            // Allows 5 seconds for the first attempt, with Volley's default retries and backoff.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);

        } else {
            // When offline, nothing is sent, no message is shown and the dialog stays as it was.
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Implemented by the fragment that opens this dialog. This class only ever passes "update".
     */
    public interface DiaryUpdateListener {
        void onUpdate(String updateStatus);
    }
}
