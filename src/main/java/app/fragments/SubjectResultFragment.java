/*
 * Shows one subject's exam results for a student without any network request. The Subjects object
 * arrives serialized in the arguments, together with the student name, standard and division used
 * in the header. bindViews fills the header and then calls showExams, which either hands
 * subject.Exams to SubjectExamAdapter or hides the content and shows a message.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.SubjectWiseExam_pojo;

import app.adapters.SubjectExamAdapter;

public class SubjectResultFragment extends Fragment {

	/**
	 * Must be non-null, because subject_name is read in bindViews outside any try block.
	 */
	public SubjectWiseExam_pojo.data.Subjects subject;
	public SubjectExamAdapter resultAdapter;
	public TextView emptyMessageView,subjectNameView;
	public RelativeLayout contentLayout, noInternetLayout;
	public ListView subjectList;
	public ProgressBar progressBar;
	public String studentName,standard,division;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.result_fragment_new_subjectwise, container, false);

		((MainActivity) getActivity()).setActionBarTitle("Result",getActivity().getResources().getColor(R.color.actionBarColor));

		subject=(SubjectWiseExam_pojo.data.Subjects)getArguments().getSerializable("SubjectDetails");
		studentName=getArguments().getString("studentName");
		standard=getArguments().getString("standard");
		division=getArguments().getString("division");

		bindViews(view);
		return view;
	}

	public final void bindViews(View view) {

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar_listview_score);
		emptyMessageView = (TextView) view.findViewById(R.id.noListDataAvailableMsg);
		contentLayout = (RelativeLayout) view.findViewById(R.id.relativeMainLayout);
		noInternetLayout = (RelativeLayout) view.findViewById(R.id.RelativeNoInterNetConnection);

		// The no-internet layout and the spinner are hidden here and no code in this fragment
		// shows them again, since no request is made.
		progressBar.setVisibility(View.GONE);
		emptyMessageView.setVisibility(View.GONE);
		noInternetLayout.setVisibility(View.GONE);

		TextView tv_studentName=(TextView)view.findViewById(R.id.tv_studentName);
		TextView tv_StdDiv=(TextView)view.findViewById(R.id.tv_StdDiv);
		subjectNameView=(TextView)view.findViewById(R.id.tv_SubjectName);
		subjectList = (ListView) view.findViewById(R.id.listview_scorelist);

		// Shown before showExams runs, which may hide it again when there are no exams.
		contentLayout.setVisibility(View.VISIBLE);

		tv_studentName.setText(Html.fromHtml("<font color=#ff0099cc>Name: </font><font color=#000000>"+studentName+"</font>"), BufferType.SPANNABLE);

		subjectNameView.setText(subject.subject_name);
		tv_StdDiv.setText(Html.fromHtml("<font color=#ff0099cc>Standard: </font><font color=#000000>"+standard+"</font>"
				+ "<font color=#ff0099cc>  Division: </font><font color=#000000>"+division+"</font>"), BufferType.SPANNABLE);
		showExams();
	}

	public final void showExams() {

		emptyMessageView.setVisibility(View.GONE);
		try {

			// A null or empty Exams list hides the whole content block, header included, and shows
			// only the message.
			if (subject.Exams == null || subject.Exams.size() < 1) {

				contentLayout.setVisibility(View.GONE);
				emptyMessageView.setVisibility(View.VISIBLE);
				emptyMessageView.setText("Exam Result is not Available.");
				return;
			}

			contentLayout.setVisibility(View.VISIBLE);

			// The adapter receives subject.Exams directly from the argument object.
			resultAdapter = new SubjectExamAdapter(getActivity(), subject.Exams);
			subjectList.setAdapter(resultAdapter);

		} catch (Exception e) {

			// Exceptions are only printed, so the screen stays in whatever state it had reached.
			e.printStackTrace();
		}
	}

}
