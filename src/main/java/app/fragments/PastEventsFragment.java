/*
 * Lists events from a past date range and opens the detail screen for a tapped event. onCreateView
 * sets the title, creates the network helper, and calls initViews, which sets the starting view
 * state and calls loadEvents when a network is available. loadEvents sends a Volley GET request
 * for the range. The response listener parses it with Gson and fills the list, and the error
 * listener shows the no-internet view with a refresh button that retries. The listeners and the
 * item click share the events list and the view fields set in initViews.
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
import com.evvezo.smartschool.sagarenglish.modal.Events_pojo;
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

import app.adapters.EventsAdapter;
import app.util.AppUtils;
import app.util.NetworkHelper;

public class PastEventsFragment extends Fragment {

    /**
     * Replaced by each successful response. The item click listener reads whatever list this holds
     * at tap time.
     */
    public ArrayList<Events_pojo.data.Event> events;
    public ListView eventsListView;
    public EventsAdapter adapter;
    public ProgressBar progressBar;
    public RelativeLayout noticeLayout;
    public RelativeLayout noInternetLayout;
    public Button refreshButton;
    public TextView noDataText;
    public NetworkHelper connectionHelper;
    public String serverUrl, pastApiUrl;


    /**
     * Stores the page position in the arguments. The fragment's own methods do not read it.
     */
    public static PastEventsFragment newInstance(int positionNumber) {
        PastEventsFragment pastEventsFragment = new PastEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", positionNumber);
        pastEventsFragment.setArguments(bundle);
        return pastEventsFragment;
    }

    public PastEventsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.events_list_fragment, container, false);

        // Sets the static title on MainActivity as well as the visible action bar title.
        MainActivity.currentTitle = "Events";
        ((MainActivity) getActivity()).setActionBarTitle("Events", getActivity().getResources().getColor(R.color.actionBarColor));

        events = new ArrayList<>();

        connectionHelper = new NetworkHelper(getActivity());

        initViews(rootView);

        return rootView;

    }

    public final void initViews(View rootView) {
        eventsListView = (ListView) rootView.findViewById(R.id.events_listView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        noDataText = (TextView) rootView.findViewById(R.id.noListDataAvailableMsg);
        noDataText.setVisibility(View.GONE);
        noticeLayout = (RelativeLayout) rootView.findViewById(R.id.NoticeLayout);
        noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.RelativeNoInterNetConnection);
        refreshButton = (Button) rootView.findViewById(R.id.button_referesh);

        // Start with the no-internet view and the spinner hidden. The network check below or a
        // listener then decides which view shows.
        noInternetLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (connectionHelper.isNetworkAvailable()) {
            loadEvents();
        } else {
            progressBar.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the list view before reloading. loadEvents checks the network again and
                // may switch back to the no-internet view.
                noInternetLayout.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.VISIBLE);
                loadEvents();
            }
        });


    }

    public void loadEvents() {
        serverUrl = getResources().getString(R.string.SERVER_URL);
        // The range uses dd-MM-yyyy. from_date comes from formatDateAfterMonths with -6, and
        // to_date from formatDateAfterDays with -1. These offsets mirror the upcoming tab, which
        // requests from formatNow to formatDateAfterMonths with +6.
        pastApiUrl = serverUrl + "/events/" + "api_getlist/" + "from_date:" + AppUtils.formatDateAfterMonths("dd-MM-yyyy", -6) + "/to_date:" + AppUtils.formatDateAfterDays("dd-MM-yyyy", -1);
        Log.e("past api url", "" + pastApiUrl);

        if (connectionHelper.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            RequestQueue queue = SSAApplication.getRequestQueue(getActivity());
            StringRequest eventsRequest = new StringRequest
                    (Request.Method.GET, pastApiUrl, createResponseListener(), createErrorListener());

            // Sets a 5000 ms initial timeout, with Volley's default retry count and backoff
            // multiplier.
            eventsRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(eventsRequest);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }


    public final Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Log.e("events RESPONSE", response);

                    noDataText.setVisibility(View.GONE);

                    Gson gson = new GsonBuilder().create();
                    Events_pojo events_pojo = gson.fromJson(response, Events_pojo.class);

                    // The status match is exact and case-sensitive. A missing status or data
                    // object throws a NullPointerException, which the catch below routes to the
                    // no-internet view.
                    if (events_pojo.status.equals("ok")) {
                        events = events_pojo.data.Event;


                        // An "ok" response with no events shows the msg_no_data text in place of
                        // the list.
                        if (events == null || events.size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                            noDataText.setText(getResources().getString(R.string.msg_no_data));
                        } else {

                            Log.i(" Notices_list size", events.size() + "==");

                            adapter = new EventsAdapter(getActivity(), events);
                            eventsListView.setAdapter(adapter);

                            eventsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View itemView,
                                                        int position, long id) {

                                    Bundle args = new Bundle();
                                    // The title is stored with putSerializable. Because the value
                                    // is a String, EventDetailFragment's getString still reads it
                                    // back.
                                    args.putSerializable("Event_detail", events.get(position));
                                    args.putSerializable("Title", "Event Detail");

                                    EventDetailFragment detailFragment = new EventDetailFragment();
                                    ((MainActivity) getActivity()).replaceContentFragment(detailFragment,args);

                                }
                            });

                        }
                    } else {
                        // Any status other than "ok" shows the same no-data text as an empty list.
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText(getActivity().getResources().getString(R.string.msg_no_data));
                    }

                } catch (Exception e) {
                    // Parse errors and missing fields show the no-internet view, as a Volley
                    // error does.
                    e.printStackTrace();
                    createErrorListener().onErrorResponse(new ParseError(e));
                }

            }
        };
    }

    /**
     * A fresh listener with no state of its own. It serves both Volley failures and the parse
     * failures forwarded from the catch block.
     */
    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        };
    }


}
