/*
 * Fetches the public notice board (is_private=0) with a Volley GET and lists it. Tapping a row
 * hands the selected notice to NoticeDetailFragment through the host activity, which must be
 * MainActivity or NoticeBoardActivity. Creation runs initData before bindViews, because bindViews
 * checks connectivity and may call loadNotices at once, and both need the NetworkHelper. The
 * screen switches between the list area, with its spinner and no-notices text, and a no-connection
 * panel with a refresh button. Failed requests and unparseable replies both end on that panel.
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

import app.adapters.NoticesAdapter;
import app.util.NetworkHelper;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.NoticeBoardActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.modal.Notices_pojo;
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

public class PublicNoticeFragment extends Fragment{
    public NetworkHelper connectionHelper;
    public ListView noticesList;
    public ProgressBar progressBar;
    public ArrayList<Notices_pojo.data.Notices> notices;
    public NoticesAdapter adapter;
    public RelativeLayout  noticesLayout, noInternetLayout;
    public Button refreshButton;
    public String url, serverUrl;
    public TextView noDataMessage;

    /**
     * Besides saving the position argument, this sets the given activity's bar title to "Events"
     * at once. When the host is MainActivity, onCreateView later overwrites it with "Notice
     * Board".
     */
    public static PublicNoticeFragment newInstance(int position, String title, MainActivity mainActivity) {
        PublicNoticeFragment frag = new PublicNoticeFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        frag.setArguments(args);
        mainActivity.setActionBarTitle("Events", mainActivity.getResources().getColor(R.color.actionBarColor));
        return frag;
    }

    public final void initData() {
        notices = new ArrayList<>();
        connectionHelper = new NetworkHelper(getActivity());
    }

    /**
     * Serves both Volley errors and parse failures, so the no-connection panel appears even when
     * the server did answer.
     */
    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                noticesLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        };

    }


    /**
     * Create the listener that shows the received notices in the list,
     * or a message when there are none.
     */
    public final Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Log.i("RESPONSE", response);
                    // Hidden at the start of each reply, so an old no-notices text never covers
                    // fresh rows.
                    noDataMessage.setVisibility(View.GONE);
                    Gson gson = new GsonBuilder().create();
                    Notices_pojo gsonResponse = gson.fromJson(response, Notices_pojo.class);
                    // Two routes lead to the no-notices text: a status other than "ok", or "ok"
                    // with a null or empty list.
                    if (gsonResponse.status.equals("ok")) {
                        notices = gsonResponse.data.Notices;
                        if (notices != null && notices.size() != 0) {
                            Log.i(" Notices_list size", notices.size() + "==");
                            // The adapter is rebuilt for every reply rather than updated in place.
                            adapter= new NoticesAdapter(getActivity(),notices);
                            noticesList.setAdapter(adapter);
                            noticesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The tapped notice goes under "Notice_detail" with a title,
                                    // and the host's replaceContentFragment shows the detail
                                    // screen.
                                    Bundle bundleData = new Bundle();
                                    bundleData.putSerializable("Notice_detail", notices.get(position));
                                    bundleData.putSerializable("Title", "Notice Detail");
                                    NoticeDetailFragment noticeDetail = new NoticeDetailFragment();
                                    // A host other than MainActivity is cast to
                                    // NoticeBoardActivity, so taps work only under these two
                                    // activities.
                                    if (getActivity() instanceof MainActivity)
                                        ((MainActivity) getActivity()).replaceContentFragment(noticeDetail, bundleData);
                                    else
                                        ((NoticeBoardActivity) getActivity()).replaceContentFragment(noticeDetail, bundleData);
                                }
                            });
                        } else {
                            noDataMessage.setVisibility(View.VISIBLE);
                            noDataMessage.setText(getResources().getString(R.string.noNoticeFround));
                        }
                    } else {
                        noDataMessage.setVisibility(View.VISIBLE);
                        noDataMessage.setText(getResources().getString(R.string.noNoticeFround));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A fresh error listener is invoked with a ParseError, so a reply that fails
                    // to parse ends on the no-connection panel like a network failure.
                    createErrorListener().onErrorResponse(new ParseError(e));
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.noticeboard_list_fragment, container, false);
        // The title is changed here only when MainActivity hosts the fragment.
        if (getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).setActionBarTitle("Notice Board",getActivity().getResources().getColor(R.color.actionBarColor));

        initData();
        bindViews(view);
        return view;


    }

    public final void bindViews(View v) {
        noticesList = (ListView) v.findViewById(R.id.notices_listView);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        noDataMessage= (TextView)v.findViewById(R.id.noListDataAvailableMsg);
        // Starts hidden; only the response listener makes it visible.
        noDataMessage.setVisibility(View.GONE);
        noticesLayout = (RelativeLayout) v.findViewById(R.id.NoticeLayout);
        noInternetLayout= (RelativeLayout)v.findViewById(R.id.RelativeNoInterNetConnection);
        refreshButton = (Button)v.findViewById(R.id.button_referesh);

        noInternetLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // Loading begins right after binding; when offline, the no-connection panel shows without
        // a request.
        if(connectionHelper.isConnected()){
            loadNotices();
        }else{
            progressBar.setVisibility(View.GONE);
            noticesLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings the list area back before retrying; loadNotices hides it again if the
                // connection is still missing.
                noInternetLayout.setVisibility(View.GONE);
                noticesLayout.setVisibility(View.VISIBLE);
                loadNotices();
            }
        });
    }

    public void loadNotices() {
        serverUrl = getResources().getString(R.string.SERVER_URL);
        // The base URL is reread on each load, and is_private=0 selects the public notices.
        url = serverUrl + "NoticeBoards/api_getlist?is_private=0";
        Log.i("url", "" + url);
        if (connectionHelper.isConnected()){
            progressBar.setVisibility(View.VISIBLE);
            RequestQueue queue = SSAApplication.getRequestQueue(getActivity());
            StringRequest request = new StringRequest(Request.Method.GET, url, createResponseListener(), createErrorListener());
            // Timeout 5 s with one retry and multiplier 1. The retry's timeout grows to 10 s, so
            // the error listener runs after roughly 15 s at most.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
            queue.add(request);
        }else{
            noInternetLayout.setVisibility(View.VISIBLE);
            noticesLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
