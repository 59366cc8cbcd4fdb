/*
 * Shows one student's result for one exam. It reads the student and exam details from the fragment
 * arguments, fills the header labels, then fetches the score sheet with a GET request through the
 * shared Volley queue. The response listener parses the JSON with Gson and fills percentage,
 * grade, remarks and the subject score list. The error listener handles both request failures and
 * exceptions thrown while parsing, and shows the no-internet layout with a retry button that calls
 * loadScores again. The listeners write to view fields that bindViews assigns before it starts the
 * first request.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.modal.ExamResult;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import app.adapters.ExamScoreAdapter;
import app.util.NetworkHelper;

public class ExamResultFragment extends Fragment {

	public NetworkHelper networkUtil;
	/**
	 * Holds the Subject_Scores list taken from the last successful response. It stays null until
	 * then and is handed straight to ExamScoreAdapter.
	 */
	public ArrayList<ExamResult.data.ExamScores.Subject_Scores> scores;
	public ExamScoreAdapter scoreAdapter;
	public TextView percentageView,gradeView,remarksView,emptyMessageView;
	public RelativeLayout contentLayout, noInternetLayout;
	public ListView scoreList;
	/**
	 * studentId and examId are the only values placed into the request path. The other strings
	 * only appear in the header labels.
	 */
	public String studentId;
	public ProgressBar progressBar;
	public String examId,standard,division,studentName,examName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.result_fragment_new, container, false);

		((MainActivity) getActivity()).setActionBarTitle("Result",getActivity().getResources().getColor(R.color.actionBarColor));

		// Created before bindViews, because bindViews checks network availability straight away.
		networkUtil= new NetworkHelper(getActivity());
		studentId=getArguments().getString("studentId");
		examId=getArguments().getString("examId");

		// getString returns null for a missing key, and string concatenation then shows the text
		// "null" in the header labels.
		studentName=getArguments().getString("studentName");
		standard=getArguments().getString("standard");
		division=getArguments().getString("division");
		examName=getArguments().getString("examName");

		bindViews(view);
		return view;
	}

	public final void bindViews(View view) {

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar_listview_score);
		emptyMessageView = (TextView) view.findViewById(R.id.noListDataAvailableMsg);
		contentLayout = (RelativeLayout) view.findViewById(R.id.relativeMainLayout);
		noInternetLayout = (RelativeLayout) view.findViewById(R.id.RelativeNoInterNetConnection);
		Button retryButton = (Button) view.findViewById(R.id.button_referesh);

		// Initial state: only the header is visible. The content block below stays hidden until a
		// response arrives with status "ok" and non-null ExamScores.
		progressBar.setVisibility(View.GONE);
		emptyMessageView.setVisibility(View.GONE);
		noInternetLayout.setVisibility(View.GONE);

		TextView tv_studentName=(TextView)view.findViewById(R.id.tv_studentName);
		TextView tv_ExamName=(TextView)view.findViewById(R.id.tv_ExamName);
		TextView tv_StdDiv=(TextView)view.findViewById(R.id.tv_StdDiv);
		percentageView=(TextView)view.findViewById(R.id.tv_Percentage);
		gradeView=(TextView)view.findViewById(R.id.tv_Grade);
		remarksView=(TextView)view.findViewById(R.id.tv_Remarks);
		scoreList = (ListView) view.findViewById(R.id.listview_score);

		contentLayout.setVisibility(View.GONE);

		tv_studentName.setText(Html.fromHtml("<font color=#ff0099cc>Name: </font><font color=#000000>"+studentName+"</font>"), BufferType.SPANNABLE);

		tv_ExamName.setText(Html.fromHtml("<font color=#ff0099cc>Exam: </font><font color=#000000>"+examName+"</font>"), BufferType.SPANNABLE);

		tv_StdDiv.setText(Html.fromHtml("<font color=#ff0099cc>Standard: </font><font color=#000000>"+standard+"</font>"
				+ "<font color=#ff0099cc>  Division: </font><font color=#000000>"+division+"</font>"), BufferType.SPANNABLE);

		// loadScores repeats this check itself, because the retry button calls it directly.
		if (networkUtil.isNetworkAvailable()) {
			loadScores();
		} else {
			progressBar.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			noInternetLayout.setVisibility(View.VISIBLE);
		}

		// Retry hides the no-internet layout and loads again; loadScores shows it again if still
		// offline.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noInternetLayout.setVisibility(View.GONE);
				loadScores();
			}
		});
	}

	// Error Response Listener
	public final Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				error.printStackTrace();

				// Every failure ends here, including timeouts, HTTP errors and parse exceptions
				// forwarded from onResponse. Each one shows the no-internet layout, so retry is
				// offered for all of them.
				progressBar.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				noInternetLayout.setVisibility(View.VISIBLE);
			}
		};
	}

	// Response Listener
	public final Response.Listener<String> createResponseListener() {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {

					// The spinner is hidden first, so it does not stay visible when the parsing
					// below throws.
					progressBar.setVisibility(View.GONE);

					Log.i("result response", response);

					emptyMessageView.setVisibility(View.GONE);

					// Gson maps JSON fields onto ExamResult by name. A malformed body throws, and
					// the catch below routes it to the error listener.
					ExamResult result = new GsonBuilder().create().fromJson(response, ExamResult.class);

					// Any status other than "ok" shows the empty message. A response without a
					// status field makes result.status null, and the resulting exception shows the
					// no-internet layout.
					if (!result.status.equals("ok")) {

						contentLayout.setVisibility(View.GONE);
						emptyMessageView.setVisibility(View.VISIBLE);
						emptyMessageView.setText("Exam Result is not Available.");
						return;
					}

					// in case of key success
					if (result.data.ExamScores == null) {

						contentLayout.setVisibility(View.GONE);
						emptyMessageView.setVisibility(View.VISIBLE);
						emptyMessageView.setText("Exam Result is not Available.");
						return;
					}

					// Reaching this line needs non-null data and ExamScores. A missing Result
					// object throws on the next line, and the error listener then hides this
					// layout again.
					contentLayout.setVisibility(View.VISIBLE);
					percentageView.setText(Html.fromHtml("<font color=#ff0099cc>Percentage: </font><font color=#000000>"+result.data.ExamScores.Result.percentage+"</font>"), BufferType.SPANNABLE);
					gradeView.setText(Html.fromHtml("<font color=#ff0099cc>Grade:</font> <font color=#000000>"+result.data.ExamScores.Result.grade+"</font>"), BufferType.SPANNABLE);
					remarksView.setText(Html.fromHtml("<font color=#ff0099cc>Remark:</font> <font color=#000000>"+result.data.ExamScores.Result.remarks+"</font>"), BufferType.SPANNABLE);

					// With no subject scores, percentage, grade and remarks stay visible above the
					// message, and the list keeps whatever adapter it had.
					if (result.data.ExamScores.Subject_Scores == null || result.data.ExamScores.Subject_Scores.size() <= 0) {

						emptyMessageView.setVisibility(View.VISIBLE);
						emptyMessageView.setText("Result data not Available.");

					} else {

						scores = result.data.ExamScores.Subject_Scores;

						if (scores == null || scores.size() == 0) {

							emptyMessageView.setVisibility(View.VISIBLE);
							emptyMessageView.setText("Result data not Available.");

						} else {

							Log.i("mExams size", "" + scores.size());
							// A new adapter is built for each successful load and replaces the
							// previous one.
							scoreAdapter = new ExamScoreAdapter(getActivity(), scores);
							scoreList.setAdapter(scoreAdapter);
						}
					}

				} catch (Exception e) {

					e.printStackTrace();
					// Wrapping the exception in ParseError makes parse failures take the same path
					// as network errors.
					createErrorListener().onErrorResponse(new ParseError(e));
				}
			}
		};
	}

	public void loadScores() {

		String url ;

		// For examId "12" and studentId "345" the path becomes SERVER_URL +
		// "ExamScores/api_get_exam_score/exam_id:12/student_id:345".
		url = getResources().getString(R.string.SERVER_URL) +"ExamScores/api_get_exam_score/exam_id:"+examId+"/student_id:"+studentId;

		Log.i("get ServiceURL", "" + url);

		if (networkUtil.isNetworkAvailable()) {

			// The spinner is hidden again only by the response or error listener.
			progressBar.setVisibility(View.VISIBLE);
			// Creating Request
			StringRequest request = new StringRequest(Request.Method.GET, url, createResponseListener(), createErrorListener());

			// The application-wide queue is shared with other screens.
			RequestQueue requestQueue = SSAApplication.getRequestQueue(getActivity());
			int socketTimeout = 5000;// 5 seconds
			// Volley's DefaultRetryPolicy with a 5000 ms timeout, one retry and multiplier 1.0
			// adds the current timeout times the multiplier on retry. The second attempt therefore
			// waits 10000 ms.
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);

			request.setRetryPolicy(policy);
			// Adding request to the queue
			requestQueue.add(request);

		} else {

			// Offline state, which also covers a retry pressed while still disconnected.
			noInternetLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}
}
