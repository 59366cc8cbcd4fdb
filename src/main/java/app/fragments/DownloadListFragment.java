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

import app.adapters.DownloadsAdapter;
import app.util.NetworkHelper;
import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.modal.Downloads_pojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/*
 * This class fetches the list of downloads available for the user
 * and shows them in a list
 */
public class DownloadListFragment extends Fragment {

    public RelativeLayout noInternetLayout, contentLayout;
    public Button retryButton;
    public String requestUrl, serverUrl;
    // views used in this class
    public ListView downloadList;
    public TextView emptyMessage;
    public ProgressBar progressBar;
    public ArrayList<Downloads_pojo.data.Downloads> downloads;
    public NetworkHelper networkHelper;
    public DownloadsAdapter adapter;

    public DownloadListFragment() {
        // constructor
    }

    /*
     * To setup views.
     */
    public final void bindViews(View v) {
        // initializing all the views used in this fragment

        downloadList = (ListView) v.findViewById(R.id.notices_listView);

        // All three views are looked up before the network check below, because both of its
        // branches change their visibility.
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        emptyMessage = (TextView) v.findViewById(R.id.noListDataAvailableMsg);
        emptyMessage.setVisibility(View.GONE);

        contentLayout = (RelativeLayout) v.findViewById(R.id.NoticeLayout);
        noInternetLayout = (RelativeLayout) v.findViewById(R.id.RelativeNoInterNetConnection);

        retryButton = (Button) v.findViewById(R.id.button_referesh);

        // setting up inital visibility at loading
        noInternetLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // Offline at start: the content is hidden and the no-internet layout with its retry button
        // is shown instead.
        if (networkHelper.isConnected())
            // loading downloads
            loadDownloads();
        else {
            // default loading UI visibility
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }


        // Retry restores the content layout before loading. If still offline, loadDownloads
        // switches back to the no-internet layout.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noInternetLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadDownloads();
            }
        });

    }

    /*
     * Core fields are initialized
     */
    public final void initFields() {
        downloads = new ArrayList<>();
        networkHelper = new NetworkHelper(getActivity());
    }

    /*
     * Setting up Volley Error Listener
     */
    public final Response.ErrorListener createErrorListener() {
        // Every Volley error, such as a timeout, a server error or no connection, ends in the same
        // no-internet layout with retry.
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // disabling the progress bar
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        };
    }

    /*
     * Setting up Volley ResponseListener
     */
    public final Response.Listener<String> createResponseListener() {

        // On status "ok" with at least one item, it binds the adapter and opens the detail on tap.
        // A missing or empty list, or any other status, shows "No Downloads Available." An empty
        // or malformed reply, or one without a status, shows the retry layout.
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // disabling the progress bar
                progressBar.setVisibility(View.GONE);
                Log.i("RESPONSE", response);
                // removing the empty message view
                emptyMessage.setVisibility(View.GONE);
                // parsing the JSON String
                Gson gson = new GsonBuilder().create();
                Downloads_pojo list = null;
                try {
                    list = gson.fromJson(response, Downloads_pojo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (list == null || list.status == null) {
                    createErrorListener().onErrorResponse(new ParseError());
                    return;
                }

                // validating the returned status
                if (list.status.equals("ok")) {
                    downloads = list.data.Downloads;
                    if (downloads != null && downloads.size() != 0) {

                        Log.i("Download_list size", downloads.size() + "");

                        adapter = new DownloadsAdapter(getActivity(), downloads);
                        downloadList.setAdapter(adapter);

                        // setting up the onItemClick event handler
                        downloadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,

                                                    final View view, final int position, final long id) {

                                // extracting the download detail from the list
                                // binding the details to the detail fragment
                                Bundle bundle = new Bundle();
                                // The whole item travels as a Serializable under
                                // "Download_detail", the key DownloadDetailFragment reads back.
                                bundle.putSerializable("Download_detail", downloads.get(position));
                                bundle.putSerializable("Title", "Download Detail");
                                DownloadDetailFragment detailFragment = new DownloadDetailFragment();
                                // showing up the details
                                MainActivity mainActivity = (MainActivity) getActivity();
                                mainActivity.replaceContentFragment(detailFragment, bundle);

                            }
                        });
                    } else {
                        // in case of empty downloads
                        emptyMessage.setVisibility(View.VISIBLE);
                        emptyMessage
                                .setText("No Downloads Available.");
                    }
                } else {
                    // in case of a status other than "ok"
                    emptyMessage.setVisibility(View.VISIBLE);
                    emptyMessage
                            .setText("No Downloads Available.");
                }


            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflating the layout
        View v = inflater.inflate(R.layout.noticeboard_list_fragment, container, false);

        // setting the action bar title
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setActionBarTitle("Downloads", getActivity().getResources().getColor(R.color.actionBarColor));

        // initializing the necessory fields
        initFields();
        // bindViews uses networkHelper and may start a load at once, so initFields has to run
        // first.
        bindViews(v);

        return v;
    }

    /*
     * This method loads the downloads from server and
     * binds it to corresponding views
     */
    public void loadDownloads() {
        serverUrl = getResources().getString(R.string.SERVER_URL);
        // The path is joined to SERVER_URL with no separator, so the resource must end with "/".
        requestUrl = serverUrl + "downloads/api_getlist";
        Log.i("url", "" + requestUrl);
        if (networkHelper.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl,
                    createResponseListener(), createErrorListener());
            // invoking the volley request to fetch the data from server
            RequestQueue requestQueue = SSAApplication.getRequestQueue(getActivity());
            // 5000 ms initial timeout, with Volley's default retry count and backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            // Offline: the retry layout replaces the content and no request is made.
            noInternetLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
