/*
 * Shows a student's diary entries for one month: a calendar with a white mark on each entry's
 * creation day, and a list of the entries below it. Each load POSTs the student id and a
 * "yyyy-MM-dd" date to the server. The reply is parsed with Gson and either repaints the marks and
 * rebinds the list, or shows the no-data message. Tapping a list item opens DiaryDetailDialog with
 * this fragment as its target, and the dialog's onUpdate callback reloads the month on screen. The
 * listeners use the view fields set in onCreateView, so onCreateView must run before any load.
 */
package app.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import app.adapters.DiaryListAdapter;
import app.util.AppUtils;
import app.util.NetworkHelper;
import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.modal.Diary_pojo;
import com.evvezo.smartschool.sagarenglish.util.TextViewPlus;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CalendarDiaryFragment extends Fragment implements DiaryDetailDialog.DiaryUpdateListener {

    public CompactCalendarView calendarView;
    public SimpleDateFormat monthFormat;
    public ProgressBar progressBar;
    public String studentId;
    public Activity activity;
    public ListView diaryList;
    public TextViewPlus emptyMessage;
    public NetworkHelper networkHelper;
    /**
     * Holds the list from the last successful non-empty reply. The item-click listener looks up
     * taps by position in this list, so it must match the adapter bound from the same reply.
     */
    public ArrayList<Diary_pojo.data.Diary> diaries;

    public CalendarDiaryFragment() {
        // Formats the action bar title as a short month name, " - ", and a four-digit year, in the
        // device locale.
        monthFormat = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    }

    /**
     * Parses a "dd-MM-yyyy" string in the default time zone into epoch milliseconds at the start
     * of that day. Any failure prints the trace and returns 0, including a null string or text in
     * another pattern.
     */
    public final long toMillis(String datestring) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        long timeInMilliseconds = 0;
        Date mDate = null;
        try {
            mDate = formatter.parse(datestring);
            timeInMilliseconds = mDate.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);

            return timeInMilliseconds;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return 0;
    }

    /**
     * Casts the host to MainActivity, so this fragment works only inside that activity. The title
     * is always paired with the calendar background color.
     */
    public final void setActionBarTitle(String title) {
        MainActivity mainActivity = (MainActivity) getActivity();

        mainActivity.setActionBarTitle(title, getActivity().getResources().getColor(R.color.attendance_calendar_background));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.diary_calview, container, false);
        networkHelper = new NetworkHelper(getActivity());
        activity = getActivity();

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        calendarView = (CompactCalendarView) view.findViewById(R.id.calendar_view);
        emptyMessage = (TextViewPlus) view.findViewById(R.id.noListDataAvailableMsg);
        emptyMessage.setVisibility(View.GONE);
        diaryList = (ListView) view.findViewById(R.id.diary_listView);
        diaryList.setVisibility(View.GONE);
        calendarView.setUseThreeLetterAbbreviation(true);
        // The arguments must carry "studentId", which is sent with every diary request.
        studentId = getArguments().getString("studentId");

        // The title starts at the month the calendar first shows.
        setActionBarTitle(monthFormat.format(calendarView.getFirstDayOfCurrentMonth()));


        // The first load sends today's date, while month scrolls and updates send the first day of
        // the month shown.
        if (networkHelper.isConnected()) {
            loadDiariesForDate(AppUtils.formatNow("yyyy-MM-dd"));
        } else {
            // When offline, nothing is requested and the list and message stay hidden until a
            // later scroll or update tries again.
            progressBar.setVisibility(View.GONE);
        }
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // A day click only logs the date and loads nothing, so the list keeps showing the
                // whole result of the last load.
                Log.d("MainActivity", "inside onclick " + dateClicked);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {

                // Each month scroll retitles the bar and reloads using that month's first day,
                // formatted as "yyyy-MM-dd".
                setActionBarTitle(monthFormat.format(firstDayOfNewMonth));


                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                String date = dateFormat.format(firstDayOfNewMonth);
                loadDiariesForDate(date);
            }
        });

        return view;
    }

    /**
     * Hides the list and the message first so that old results do not stay visible while the
     * request runs. The anonymous StringRequest supplies form parameters through getParams, which
     * Volley calls when it builds the POST body. At that point it reads the studentId field and
     * the captured date.
     */
    public void loadDiariesForDate(final String date) {
        emptyMessage.setVisibility(View.GONE);
        diaryList.setVisibility(View.GONE);
        // The endpoint path is appended straight onto SERVER_URL, with no separator added.
        String requestUrl = getResources().getString(R.string.SERVER_URL) + "diaries/api_get_by_student";
        Log.i("url", "" + requestUrl);
        if (networkHelper.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl,
                    createResponseListener(), createErrorListener()) {
                @Override
                public Map<String, String> getParams() {
                    // Posting parameters for the diary request
                    Map<String, String> params = new HashMap<String, String>();
                    Log.e("student_id>>>>", studentId + "<<<");
                    Log.e("current date>>>>", date);
                    params.put("student_id", studentId);
                    params.put("currentDate", date);

                    return params;
                }

            };
            RequestQueue requestQueue = SSAApplication.getRequestQueue(getActivity());
            // Allows 10 seconds for the first attempt, with Volley's default retry count and
            // backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);

        } else {
            // When offline, no request is made and no message is shown.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A failed request only hides the spinner. The guard skips even that once the fragment is
     * detached from its activity.
     */
    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (activity == null || !isAdded())
                    return;
                progressBar.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void onUpdate(String updateStatus) {
        // DiaryDetailDialog calls this after a status change succeeds. It reloads from the first
        // day of the month currently on screen, not from today as the first load did.
        setActionBarTitle(monthFormat.format(calendarView.getFirstDayOfCurrentMonth()));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        String date = dateFormat.format(calendarView.getFirstDayOfCurrentMonth());
        loadDiariesForDate(date);
    }

    /**
     * Handles the raw reply on the main thread. Status "ok" with a non-empty list repaints the
     * marks and binds the list. An empty or missing list, any other status, or any exception shows
     * the no-data message instead; the exceptions include a null parse result, a null status or a
     * null data object. A detached fragment skips the message.
     */
    public final Response.Listener<String> createResponseListener() {

        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Log.i("RESPONSE", response);
                    Gson gson = new GsonBuilder().create();
                    Diary_pojo list = gson.fromJson(response, Diary_pojo.class);
                    if (list.status.equals("ok")) {
                        diaries = list.data.Diary;
                        if (diaries != null && diaries.size() != 0) {

                            Log.i(" mDiaryList size", diaries.size() + "==");
                            // A reload must not add the same marks a second time.
                            calendarView.removeAllEvents();
                            for (int i = 0; i < diaries.size(); i++) {

                                // Each entry's created field must be "dd-MM-yyyy". A value that
                                // cannot be parsed gives 0, and the mark is placed at that time.
                                long mills = toMillis(diaries.get(i).created);
                                Event event = new Event(Color.WHITE, mills);
                                // The false flag stops the calendar redrawing for every event; the
                                // single invalidate after the loop redraws it once.
                                calendarView.addEvent(event, false);

                            }
                            calendarView.invalidate();

                            // A new adapter for each reply keeps the list in step with diaries,
                            // which the click handler indexes by position.
                            DiaryListAdapter adapter = new DiaryListAdapter(getActivity(), diaries);
                            diaryList.setAdapter(adapter);
                            diaryList.setVisibility(View.VISIBLE);

                            diaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,

                                                        final View view, final int position, final long id) {

                                    FragmentManager fm = getActivity().getSupportFragmentManager();
                                    // The dialog gets the tapped entry's title, notes, subject,
                                    // due date, completion flag and id, in the order newInstance
                                    // expects.
                                    DiaryDetailDialog diaryDetailDialog = DiaryDetailDialog.newInstance(
                                            diaries.get(position).title,
                                            diaries.get(position).additional_info,
                                            diaries.get(position).subject,
                                            diaries.get(position).due_date,
                                            diaries.get(position).is_completed,
                                            diaries.get(position).id
                                    );
                                    // The dialog reports back by casting its target fragment to
                                    // DiaryUpdateListener and calling onUpdate. Setting this
                                    // fragment as the target is what makes the reload happen.
                                    diaryDetailDialog.setTargetFragment(CalendarDiaryFragment.this, 300);
                                    diaryDetailDialog.show(fm, "fragment_edit_name");

                                }
                            });
                        } else {
                            // getResources needs an attached fragment, so a reply that arrives
                            // after detach stops here.
                            if (activity == null || !isAdded())
                                return;
                            diaryList.setVisibility(View.GONE);
                            emptyMessage.setVisibility(View.VISIBLE);
                            emptyMessage
                                    .setText(getResources().getString(R.string.msg_no_data));
                        }
                    } else {
                        if (activity == null || !isAdded())
                            return;
                        diaryList.setVisibility(View.GONE);
                        emptyMessage.setVisibility(View.VISIBLE);
                        emptyMessage
                                .setText(getResources().getString(R.string.msg_no_data));
                    }

                } catch (Exception e) {
                    // Any failure in parsing or binding falls through to the same no-data message
                    // as an empty list.
                    e.printStackTrace();

                    if (activity == null || !isAdded())
                        return;
                    diaryList.setVisibility(View.GONE);
                    emptyMessage.setVisibility(View.VISIBLE);
                    emptyMessage
                            .setText(getResources().getString(R.string.msg_no_data));
                }


            }
        };
    }


}
