/*
 * Lists the exams for one standard and division and opens the result for the tapped exam.
 * onCreateView copies the student and class identifiers from the arguments, then initViews sets
 * the starting view state and calls loadExams when a network is available. loadExams sends a
 * Volley GET request. The response listener parses the JSON with Gson and fills the list, and the
 * error listener shows the no-internet view with a refresh button that retries. Both listeners and
 * the item click share the exams list and the view fields set in initViews.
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
import com.evvezo.smartschool.sagarenglish.modal.Examlist_pojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import app.adapters.ExamListAdapter;
import app.util.NetworkHelper;

public class ExamListFragment extends Fragment {

    /**
     * Replaced by each successful response. The item click listener indexes into whatever list
     * this holds when the tap happens.
     */
    public ArrayList<Examlist_pojo.data.Exams> exams;
    public ListView examsListView;
    public ExamListAdapter adapter;
    public ProgressBar progressBar;
    public RelativeLayout contentLayout;
    public RelativeLayout noInternetLayout;
    public Button refreshButton;
    public TextView selectLabel;
    public TextView noDataText;
    public NetworkHelper connectionHelper;
    /**
     * Rebuilt on every load, so a refresh always requests the current identifiers.
     */
    public String serverUrl, examsApiUrl;

    /**
     * Copied from the arguments. standardId and divisionId go into the request URL; the others are
     * passed to the adapter and on to ExamResultFragment.
     */
    public String standardId, divisionId, standard, division, studentId, studentName;


    public ExamListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.student_list_fragment, container, false);

        ((MainActivity) getActivity()).setActionBarTitle("Select Exam", getActivity().getResources().getColor(R.color.actionBarColor));

        exams = new ArrayList<>();

        connectionHelper = new NetworkHelper(getActivity());

        // getArguments is dereferenced directly, so this fragment must be created with an
        // arguments bundle.
        standardId = getArguments().getString("standard_id");
        divisionId = getArguments().getString("division_id");
        standard = getArguments().getString("standard");
        division = getArguments().getString("division");

        studentId = getArguments().getString("studentId");
        studentName = getArguments().getString("studentName");

        initViews(rootView);

        return rootView;
    }

    public final void initViews(View rootView) {
        examsListView = (ListView) rootView.findViewById(R.id.studentsRecyclerView);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        noDataText = (TextView) rootView.findViewById(R.id.noListDataAvailableMsg);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.ListRootRelativeLayout);
        noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.RelativeNoInterNetConnection);
        refreshButton = (Button) rootView.findViewById(R.id.button_referesh);
        selectLabel = (TextView) rootView.findViewById(R.id.tv_selectLabel);
        // The layout and list ids are named for students, but here they hold exams, so the label
        // text is set here.
        selectLabel.setText("Select Exam to view Result");
        // Start with the spinner, the empty message and the no-internet view all hidden. Exactly
        // one of them is then shown by the network check below or by a listener.
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);

        if (connectionHelper.isNetworkAvailable()) {
            loadExams();
        } else {
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the content view before reloading. loadExams checks the network again
                // and switches back to the no-internet view if it is still offline.
                noInternetLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadExams();
            }
        });
    }

    public void loadExams() {
        serverUrl = getResources().getString(R.string.SERVER_URL);
        // No separator is added after SERVER_URL. With standardId "3" and divisionId "7", the URL
        // is SERVER_URL followed by "Exams/api_get_exams/standard_id:3/division_id:7".
        examsApiUrl = serverUrl + "Exams/" + "api_get_exams/standard_id:" + standardId + "/division_id:" + divisionId;
        Log.i("get Exam list url", "" + examsApiUrl);

        if (connectionHelper.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            RequestQueue queue = SSAApplication.getRequestQueue(getActivity());
            StringRequest examsRequest = new StringRequest
                    (Request.Method.GET, examsApiUrl, createResponseListener(), createErrorListener());

            // Sets a 5000 ms initial timeout, with Volley's default retry count and backoff
            // multiplier.
            examsRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley delivers the response and error callbacks on the main thread, so they can
            // touch the views directly.
            queue.add(examsRequest);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public final Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Log.i("RESPONSE", response);
                    noDataText.setVisibility(View.GONE);

                    Gson gson = new GsonBuilder().create();
                    // Gson maps the JSON by field name onto Examlist_pojo. A body that is not
                    // valid JSON throws here and reaches the catch below.
                    Examlist_pojo examlist_pojo = gson.fromJson(response, Examlist_pojo.class);

                    // A null or empty Exams list shows "No Exams Available.". A response with no
                    // data object throws here and is caught below, which shows the no-internet
                    // view.
                    if (examlist_pojo.data.Exams != null && examlist_pojo.data.Exams.size() > 0) {
                        exams = examlist_pojo.data.Exams;
                        if (exams == null || exams.size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                            noDataText.setText("No Exams Available.");
                        } else {

                            Log.i("mExams size", "" + exams.size());
                            adapter = new ExamListAdapter(getActivity(), exams, standard, division);
                            examsListView.setAdapter(adapter);

                            examsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View itemView,
                                                        int position, long id) {


                                    // position indexes the same list the adapter shows. The
                                    // student and class values are forwarded unchanged along with
                                    // the chosen exam's id and name.
                                    Bundle args = new Bundle();
                                    args.putSerializable("studentId", studentId);
                                    args.putSerializable("studentName", studentName);
                                    args.putSerializable("examId", exams.get(position).id);
                                    args.putSerializable("examName", exams.get(position).name);
                                    args.putSerializable("standard", standard);
                                    args.putSerializable("division", division);

                                    ExamResultFragment result = new ExamResultFragment();
                                    ((MainActivity) getActivity()).replaceContentFragment(result, args);

                                }
                            });

                        }


                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText("No Exams Available.");
                    }

                } catch (Exception e) {
                    // Parse errors show the no-internet view, as a Volley error does.
                    e.printStackTrace();
                    createErrorListener().onErrorResponse(new ParseError(e));
                }

            }
        };
    }

    /**
     * A fresh listener is built on each call. It holds no state and only switches the views, so
     * the catch block can reuse it for parse failures.
     */
    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        };
    }

}
