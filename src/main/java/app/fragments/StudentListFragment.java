/*
 * Fetches the children of the stored guardian from "Guardians/api_get_children/guardian_id:<id>"
 * with Volley, parses the JSON with Gson into UserInfo and lists them through StudentListAdapter.
 * onCreateView reads the optional "type" argument and creates NetworkHelper; bindViews then finds
 * the views, creates PrefManager and starts the load. The type decides what a tapped row does:
 * "attendance" opens ExamListFragment, "diary" opens CalendarDiaryFragment, and anything else
 * first offers exam-wise or subject-wise results. Request failures and parse failures both switch
 * to a no-connection layout whose retry button reloads.
 */
package app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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

import app.adapters.StudentListAdapter;
import app.util.NetworkHelper;
import app.util.PrefManager;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.modal.UserInfo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class StudentListFragment extends Fragment {

   public String requestUrl;
   public NetworkHelper networkChecker;
   public ProgressBar progressBar;
   public ListView studentList;
   public PrefManager userSession;
   public RelativeLayout noConnectionLayout;
   public Button retryButton;
   /**
    * Replaced on each successful parse. The click listeners read it when tapped and index its
    * children list by row position.
    */
   public UserInfo userInfo;
   public TextView noDataText;
   public RelativeLayout contentLayout;
   public StudentListAdapter childrenAdapter;
   /**
    * Set to "" by the constructor and replaced by the "type" argument if one is present. Any value
    * other than "attendance" or "diary", including "", gives the result-options behaviour.
    */
   public String userType;
   public TextView selectLabel;

   public StudentListFragment() {
      this.userType = "";
   }

   public void loadStudents() {
      // Rebuilt on every call from the current stored parents id, which is appended to the path
      // as-is after "guardian_id:".
      this.requestUrl = this.getResources().getString(R.string.SERVER_URL) + "Guardians/api_get_children/guardian_id:" + this.userSession.getParentsId();
      Log.i("get student list url", "" + this.requestUrl);
      // The retry button calls this without checking the network first, so this branch is what
      // shows the no-connection layout when the network is still down.
      if(this.networkChecker.isNetworkAvailable()) {
         this.progressBar.setVisibility(View.VISIBLE);
         RequestQueue requestQueue = SSAApplication.getRequestQueue(this.getActivity());
         // The timeout is 5000 ms with one retry and multiplier 1, so the retry waits 5000 + 5000 =
         // 10000 ms, for two attempts in all.
         StringRequest request = new StringRequest(Request.Method.GET, this.requestUrl,
               this.createSuccessListener(), this.createErrorListener());
         request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
         requestQueue.add(request);
      } else {
         this.noConnectionLayout.setVisibility(View.VISIBLE);
         this.contentLayout.setVisibility(View.GONE);
         this.progressBar.setVisibility(View.GONE);
      }

   }

   public final Response.ErrorListener createErrorListener() {
      return new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            // Handles both network failures and parse failures passed from handleStudentsResponse,
            // so a bad body also shows the no-connection layout. noDataText is left as it was.
            error.printStackTrace();
            StudentListFragment.this.progressBar.setVisibility(View.GONE);
            StudentListFragment.this.contentLayout.setVisibility(View.GONE);
            StudentListFragment.this.noConnectionLayout.setVisibility(View.VISIBLE);
         }
      };
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.student_list_fragment, container, false);
      ((MainActivity)this.getActivity()).setActionBarTitle("Select your Child", this.getActivity().getResources().getColor(R.color.actionBarColor));
      // getArguments must not be null, so the fragment needs an arguments Bundle even when it
      // carries no "type".
      if(this.getArguments().containsKey("type")) {
         this.userType = this.getArguments().getString("type");
      }
      this.networkChecker = new NetworkHelper(this.getActivity());
      // networkChecker has to exist before bindViews, which checks the network and may start the
      // load.
      this.bindViews(rootView);
      return rootView;
   }

   public final void bindViews(View rootView) {
      this.studentList = (ListView)rootView.findViewById(R.id.studentsRecyclerView);
      this.progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
      this.noDataText = (TextView)rootView.findViewById(R.id.noListDataAvailableMsg);
      // Hidden at the start. The content layout keeps the visibility set in the layout file until
      // a state change alters it.
      this.noDataText.setVisibility(View.GONE);
      this.contentLayout = (RelativeLayout)rootView.findViewById(R.id.ListRootRelativeLayout);
      this.noConnectionLayout = (RelativeLayout)rootView.findViewById(R.id.RelativeNoInterNetConnection);
      this.retryButton = (Button)rootView.findViewById(R.id.button_referesh);
      this.noConnectionLayout.setVisibility(View.GONE);
      this.progressBar.setVisibility(View.GONE);
      // Created before loadStudents below, which reads the parents id from it.
      this.userSession = new PrefManager(this.getActivity());
      selectLabel=(TextView)rootView.findViewById(R.id.tv_selectLabel);
      // Only "diary" gets the diary prompt; "attendance" and every other type show the result
      // prompt.
      if(this.userType.equals("diary")){
         selectLabel.setText("Select your Child to view Diary");}
      else {selectLabel.setText("Select your Child to view Result");}
      if(this.networkChecker.isNetworkAvailable()) {
         this.loadStudents();
      } else {
         this.progressBar.setVisibility(View.GONE);
         this.contentLayout.setVisibility(View.GONE);
         this.noConnectionLayout.setVisibility(View.VISIBLE);
      }

      this.retryButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Shows the content layout before reloading. loadStudents then either shows the
            // progress bar over it or, when offline, switches back to the no-connection layout.
            StudentListFragment.this.noConnectionLayout.setVisibility(View.GONE);
            StudentListFragment.this.contentLayout.setVisibility(View.VISIBLE);
            StudentListFragment.this.loadStudents();
         }
      });
   }

   /**
    * Sets the click behaviour for the current type before parsing. Rows can only be tapped once an
    * adapter is set, and each tap reads userInfo as it is at that moment.
    */
   public void handleStudentsResponse(String response) {
      try {
         this.progressBar.setVisibility(View.GONE);
         this.noDataText.setVisibility(View.GONE);
         Log.i("RESPONSE", response);
         // The attendance branch opens ExamListFragment directly, with the same seven arguments as
         // the exam-wise result option.
         if(this.userType.equals("attendance")) {
            this.studentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  Bundle args = new Bundle();
                  // The row position is used as the children index. This fragment adds no header
                  // views, so the two match.
                  args.putSerializable("standard_id", StudentListFragment.this.userInfo.data.Parents.children.get(position).standard_id);
                  args.putSerializable("division_id", StudentListFragment.this.userInfo.data.Parents.children.get(position).division_id);
                  args.putSerializable("standard", StudentListFragment.this.userInfo.data.Parents.children.get(position).standard);
                  args.putSerializable("studentId", StudentListFragment.this.userInfo.data.Parents.children.get(position).id);
                  // First and last name are joined by one space; a null part appears as the text
                  // "null".
                  args.putSerializable("studentName", StudentListFragment.this.userInfo.data.Parents.children.get(position).first_name + " " + StudentListFragment.this.userInfo.data.Parents.children.get(position).last_name);
                  args.putSerializable("division", StudentListFragment.this.userInfo.data.Parents.children.get(position).division);
                  args.putSerializable("Title", "Select Exam");
                  ExamListFragment examListFragment = new ExamListFragment();
                  ((MainActivity)StudentListFragment.this.getActivity()).replaceContentFragment(examListFragment, args);
               }
            });
         } else if(this.userType.equals("diary")) {
            this.studentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  Bundle args = new Bundle();
                  // The diary screen receives only the student id.
                  args.putSerializable("studentId", StudentListFragment.this.userInfo.data.Parents.children.get(position).id);
                  CalendarDiaryFragment diaryFragment = new CalendarDiaryFragment();
                  ((MainActivity)StudentListFragment.this.getActivity()).replaceContentFragment(diaryFragment, args);
               }
            });
         } else {
            this.studentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  StudentListFragment.this.showResultOptions(position);
               }
            });
         }

         // Gson returns null for an empty body, and the field access below then also ends in the
         // catch.
         Gson gson = new GsonBuilder().create();
         this.userInfo = gson.fromJson(response, UserInfo.class);
         // A null or empty children list shows the no-data text and leaves any earlier adapter in
         // place. A malformed body, or a null data or Parents, makes the field access throw. The
         // catch below shows the no-connection layout, as a Volley error does.
         if(this.userInfo.data.Parents.children != null && this.userInfo.data.Parents.children.size() > 0) {
            Log.i("mExams size", "" + this.userInfo.data.Parents.children.size());
            // The adapter receives the parsed children list, which the click handlers also index
            // by position.
            this.childrenAdapter = new StudentListAdapter(this.getActivity(), this.userInfo.data.Parents.children);
            this.studentList.setAdapter(this.childrenAdapter);
         } else {
            this.noDataText.setVisibility(View.VISIBLE);
            this.noDataText.setText("No data available.");
         }
      } catch (Exception e) {
         e.printStackTrace();
         // Calls the error listener directly on this thread, so parse failures get the same layout
         // switch as request errors.
         this.createErrorListener().onErrorResponse(new ParseError(e));
      }

   }

   public final Response.Listener<String> createSuccessListener() {
      return new Response.Listener<String>() {
         @Override
         public void onResponse(String response) {
            StudentListFragment.this.handleStudentsResponse(response);
         }
      };
   }

   /**
    * Asks whether to show exam-wise or subject-wise results for the child at position. It then
    * opens ExamListFragment titled "Select Exam" or SubjectExamFragment titled "Select Subject",
    * each with the child's standard, division, their ids, the student id and the full name.
    * Exceptions while building or showing the dialog are only logged, so in that case the tap
    * shows nothing.
    */
   public final void showResultOptions(final int position) {
      try {
         final CharSequence[] options = new CharSequence[]{"View exam wise result ", "View subject wise result"};
         AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
         builder.setTitle("Make your selection");
         builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
               // Item 0 is exam-wise. Every other index goes to the subject-wise branch; with two
               // options that can only be 1.
               if(item == 0) {
                  Bundle args = new Bundle();
                  args.putSerializable("standard_id", StudentListFragment.this.userInfo.data.Parents.children.get(position).standard_id);
                  args.putSerializable("division_id", StudentListFragment.this.userInfo.data.Parents.children.get(position).division_id);
                  args.putSerializable("standard", StudentListFragment.this.userInfo.data.Parents.children.get(position).standard);
                  args.putSerializable("studentId", StudentListFragment.this.userInfo.data.Parents.children.get(position).id);
                  args.putSerializable("studentName", StudentListFragment.this.userInfo.data.Parents.children.get(position).first_name + " " + StudentListFragment.this.userInfo.data.Parents.children.get(position).last_name);
                  args.putSerializable("division", StudentListFragment.this.userInfo.data.Parents.children.get(position).division);
                  args.putSerializable("Title", "Select Exam");
                  ExamListFragment examListFragment = new ExamListFragment();
                  ((MainActivity)StudentListFragment.this.getActivity()).replaceContentFragment(examListFragment, args);
               } else {
                  Bundle args = new Bundle();
                  args.putSerializable("standard_id", StudentListFragment.this.userInfo.data.Parents.children.get(position).standard_id);
                  args.putSerializable("division_id", StudentListFragment.this.userInfo.data.Parents.children.get(position).division_id);
                  args.putSerializable("standard", StudentListFragment.this.userInfo.data.Parents.children.get(position).standard);
                  args.putSerializable("studentId", StudentListFragment.this.userInfo.data.Parents.children.get(position).id);
                  args.putSerializable("studentName", StudentListFragment.this.userInfo.data.Parents.children.get(position).first_name + " " + StudentListFragment.this.userInfo.data.Parents.children.get(position).last_name);
                  args.putSerializable("division", StudentListFragment.this.userInfo.data.Parents.children.get(position).division);
                  args.putSerializable("Title", "Select Subject");
                  SubjectExamFragment subjectExamFragment = new SubjectExamFragment();
                  ((MainActivity)StudentListFragment.this.getActivity()).replaceContentFragment(subjectExamFragment, args);
               }

            }
         });
         AlertDialog alert = builder.create();
         alert.show();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

}
