/*
 * Lists the subjects a student has exam scores in, and opens that subject's result when one is
 * tapped. onCreateView reads the standard, division and student from the fragment arguments, then
 * initViews either calls loadScores or shows the no-internet layout. loadScores builds the score
 * URL from those ids and queues a GET request on the app-wide Volley queue. The response listener
 * parses the reply with Gson and fills the list, or shows a "not appeared" message. Errors and
 * unparseable replies go through the error listener, which shows the retry layout.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.modal.SubjectWiseExam_pojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import app.adapters.SubjectListAdapter;
import app.util.AppUtils;
import app.util.NetworkHelper;

import java.util.ArrayList;

public class SubjectExamFragment extends Fragment {
    
    public TextView emptyMessage;
    public ArrayList<SubjectWiseExam_pojo.data.Subjects> subjects;
    public ListView listView;
    public ProgressBar progressBar;
    public NetworkHelper connectionChecker;
    public TextView selectLabel;
    /**
     * The ids form the request URL; standard and division are also shown by the adapter. Together
     * with the student name, they are passed on to the result screen.
     */
    public String baseUrl, studentId, studentName, scoresUrl, standardId, divisionId, standard, division;
    public RelativeLayout contentLayout, noInternetLayout;
    public Button retryButton;
    public SubjectListAdapter adapter;

    public SubjectExamFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.examsubject_list_fragment, container, false);
        ((MainActivity)getActivity()).setActionBarTitle("Select Subject" , getActivity().getResources().getColor(R.color.actionBarColor));
        subjects = new ArrayList<>();
        connectionChecker = new NetworkHelper(getActivity());

        // The caller must supply an arguments bundle. Any key it lacks reads as null, which then
        // appears as the text "null" in the URL.
        standardId = getArguments().getString("standard_id");
        divisionId = getArguments().getString("division_id");
        standard = getArguments().getString("standard");
        division = getArguments().getString("division");
        studentId = getArguments().getString("studentId");
        studentName = getArguments().getString("studentName");

        initViews(view);
        return view;        
    }
    
    public final void initViews(View view) {

        listView = (ListView) view.findViewById(R.id.students_listView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        emptyMessage = (TextView) view.findViewById(R.id.noListDataAvailableMsg);
        contentLayout = (RelativeLayout)view.findViewById(R.id.ListRootRelativeLayout);
        noInternetLayout = (RelativeLayout) view.findViewById(R.id.RelativeNoInterNetConnection);
        retryButton = (Button) view.findViewById(R.id.button_referesh);

        selectLabel = (TextView)view.findViewById(R.id.tv_selectLabel);
        selectLabel.setText("Select Subject to view Result");

        progressBar.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);

        // The progress bar, empty message and no-internet layout have all just been hidden, so
        // only the branch taken decides what shows.
        if(connectionChecker.isConnected())
            loadScores();
        else {
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        // Hides the retry layout and shows content before reloading; if the device is still
        // offline, loadScores switches them back.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                noInternetLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadScores();
            }
        });
    }

    public void loadScores() {

        baseUrl = getResources().getString(R.string.SERVER_URL);
        // For standard_id 5, division_id 2 and student_id 17 the path ends
        // "ExamScores/api_get_student_score/standard_id:5/division_id:2/student_id:17".
        scoresUrl = baseUrl + "ExamScores/api_get_student_score/standard_id:" + standardId + "/division_id:" + divisionId + "/student_id:" + studentId;
        Log.i("ExamScores/api_get_student_score url", "" + scoresUrl);

        if (connectionChecker.isConnected()){
            progressBar.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, scoresUrl, createResponseListener(), createErrorListener());
            // A 5000 ms timeout with one retry at 10000 ms (5000 + 5000 × 1.0), so at most two
            // attempts.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,1,1.0f));
            SSAApplication.getRequestQueue(getActivity()).add(stringRequest);
        }
        else {
            noInternetLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public final Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // The progress bar and any earlier empty message are cleared before the reply is
                // judged, so a retry starts from a blank state.
                progressBar.setVisibility(View.GONE);
                AppUtils.logLong(response, "subjectwise exam details");
                emptyMessage.setVisibility(View.GONE);

                // Only JsonSyntaxException is caught here; other runtime exceptions from parsing
                // or from the branches below are not handled in this listener.
                Gson gson = new GsonBuilder().create();
                SubjectWiseExam_pojo exam_pojo = null;
                try {
                    exam_pojo = gson.fromJson(response, SubjectWiseExam_pojo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An empty or malformed reply fails as a Volley error does
                if (exam_pojo == null) {
                    createErrorListener().onErrorResponse(new ParseError());
                    return;
                }
                // A missing data object or a missing or empty subject list shows the "not
                // appeared" message instead of attaching an adapter.
                if (exam_pojo.data != null && exam_pojo.data.Subjects != null && exam_pojo.data.Subjects.size() > 0) {
                    // The field is replaced only on a non-empty list, so the item click listener's
                    // position lookup matches the list given to the adapter.
                    subjects = exam_pojo.data.Subjects;

                    if (subjects != null && subjects.size() != 0) {

                        Log.i("mExams size", "" + subjects.size());
                        adapter = new SubjectListAdapter(getActivity(), subjects, standard, division);
                        listView.setAdapter(adapter);

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Bundle args = new Bundle();
                                // The whole subject entry is passed with putSerializable, so its
                                // class has to stay Serializable; the other values are Strings
                                // under their own keys.
                                args.putSerializable("SubjectDetails", subjects.get(position));
                                args.putSerializable("studentId", studentId);
                                args.putSerializable("studentName", studentName);
                                args.putSerializable("standard", standard);
                                args.putSerializable("division", division);

                                SubjectResultFragment subjectResultFragment = new SubjectResultFragment();
                                ((MainActivity) getActivity()).replaceContentFragment(subjectResultFragment, args);
                            }
                        });

                    } else {
                        emptyMessage.setVisibility(View.VISIBLE);
                        emptyMessage.setText("You have not apeared in any exam.");
                    }
                } else {
                    emptyMessage.setVisibility(View.VISIBLE);
                    emptyMessage.setText("You have not apeared in any exam.");
                }
            }
        };
    }

    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The content layout is hidden with the progress bar, so only the retry layout
                // remains on screen.
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        };
    }
}
