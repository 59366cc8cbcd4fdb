/*
 * Shows the school's photo albums in a grid and opens an album's detail screen when one is tapped.
 * onCreateView builds the connection checker and then calls initViews, which needs it to decide
 * between loading and showing the no-internet layout. loadAlbums queues a GET request on the
 * app-wide Volley queue. Its response listener parses the reply with Gson and fills the grid, or
 * shows the no-data message. Network errors and parse failures both go through the error listener,
 * which shows the no-internet layout whose refresh button calls loadAlbums again.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.GalleryAlbumDetailActivity;
import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.modal.GalleryAlbum;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.adapters.GalleryAlbumAdapter;
import app.util.NetworkHelper;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {

    /**
     * Set from each "ok" reply; the grid's item click listener looks albums up in this list by
     * position, so it must stay the list the adapter was built from.
     */
    public ArrayList<GalleryAlbum.data.Gallery_album> albums;
    public GridView gridView;
    public TextView emptyMessage;
    public ProgressBar progressBar;
    public Button refreshButton;
    public NetworkHelper connectionChecker;
    public RelativeLayout noInternetLayout, contentLayout;

    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gallery_album_fragment, null);
        ((MainActivity)getActivity()).setActionBarTitle("Gallery" , getActivity().getResources().getColor(R.color.actionBarColor));

        // Must run before initViews, because initViews calls connectionChecker.isConnected() right
        // away.
        initConnectionChecker();
        initViews(view);

        return view;
    }

    public final void initViews(View view) {

        gridView = (GridView) view.findViewById(R.id.gv_gallery);
        contentLayout = (RelativeLayout)view.findViewById(R.id.rel_gallery_container);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        noInternetLayout = (RelativeLayout) view.findViewById(R.id.RelativeNoInterNetConnection);
        refreshButton = (Button) view.findViewById(R.id.button_referesh);
        emptyMessage = (TextView)view.findViewById(R.id.noListDataAvailableMsg);

        // Both views start hidden; loadAlbums shows the progress bar only once a request is
        // actually queued.
        noInternetLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if(connectionChecker.isConnected())
            loadAlbums();
        else {
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        // The no-internet layout is hidden and content shown before loading; if the device is
        // still offline, loadAlbums switches them straight back.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                noInternetLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadAlbums();
            }
        });
    }

    public final void initConnectionChecker() {

        connectionChecker = new NetworkHelper(getActivity());
    }

    public void loadAlbums() {

        // SERVER_URL is expected to end with a separator, since the path is appended without one.
        String url = getResources().getString(R.string.SERVER_URL) + "Galleries/api_getlist";
        Log.i ("url", "" + url);

        if (connectionChecker.isConnected()){

            progressBar.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, createResponseListener(), createErrorListener());
            // A 5000 ms timeout with one retry and backoff multiplier 1.0, so the retry waits 5000
            // + 5000 × 1.0 = 10000 ms and at most two attempts are made.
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
                // The progress bar is hidden first; a parse failure caught below shows the retry
                // layout, as a Volley error does.
                try {

                    progressBar.setVisibility(View.GONE);
                    Log.i("RESPONSE", response);

                    Gson gson = new GsonBuilder().create();
                    GalleryAlbum gsonResponse = gson.fromJson(response, GalleryAlbum.class);

                    // A reply without a status field throws here; the catch then shows the retry
                    // layout.
                    if (gsonResponse.status.equals("ok")) {

                        albums = gsonResponse.data.Gallery_album;
                        // Only a non-empty list gets an adapter; a null or zero-length list falls
                        // through to the no-data message, as a non-"ok" status does.
                        if (albums != null && albums.size() != 0) {

                            Log.i(" Notices_list size", "" + albums.size() + "==");
                            GalleryAlbumAdapter adapter = new GalleryAlbumAdapter(getActivity(), albums);
                            gridView.setAdapter(adapter);

                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    Intent in = new Intent(getActivity(), GalleryAlbumDetailActivity.class);
                                    // The detail activity gets the tapped album's id and name,
                                    // plus a fixed "Gallery" title.
                                    in.putExtra("Album_id", albums.get(position).id);
                                    in.putExtra("Album_name", albums.get(position).album_name);
                                    in.putExtra("Title", "Gallery");
                                    getActivity().startActivity(in);
                                }
                            });

                        } else {
                            emptyMessage.setVisibility(View.VISIBLE);
                            emptyMessage.setText(getResources().getString(R.string.msg_no_data));
                        }
                    } else {
                        emptyMessage.setVisibility(View.VISIBLE);
                        emptyMessage.setText(getResources().getString(R.string.msg_no_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A ParseError wraps the exception so a bad reply leads to the same hidden
                    // progress bar and visible retry layout as a failed request.
                    createErrorListener().onErrorResponse(new ParseError(e));
                }
            }
        };
    }

    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                // The content layout is hidden, so the grid and empty message are not visible
                // behind the retry layout.
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        };
    }
}
