/*
 * Loads one gallery album's images and videos and shows them in a grid. The album id and name come
 * from intent extras. initViews checks connectivity and calls loadGalleryItems, which sends a GET
 * for the album's items. The response listener parses the reply with Gson, stores the items in the
 * static galleryItems list and fills the grid. Selecting an item opens FullScreenGalleryActivity.
 * A network error, a non-"ok" status or a parse failure replaces the content with the retry
 * layout, whose button loads again.
 */
package com.evvezo.smartschool.sagarenglish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.school.core.base.BaseActivity;
import app.adapters.GalleryDetailAdapter;
import app.util.NetworkHelper;

import com.evvezo.smartschool.sagarenglish.modal.GalleryContent_pojo;
import com.evvezo.smartschool.sagarenglish.util.TextViewPlus;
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

public class GalleryAlbumDetailActivity extends BaseActivity {
    public NetworkHelper networkHelper;
    public GridView gridView;
    public Toolbar toolbar;
    public RelativeLayout contentLayout;
    public RelativeLayout noInternetLayout;
    public TextView messageView;
    public ProgressBar progressBar;
    /**
     * Static, so a single list is shared across instances. Each "ok" response replaces it, even
     * with null.
     */
    public static ArrayList<GalleryContent_pojo.data.Gallery_album_details.image_videos> galleryItems;
    public String albumName;
    /**
     * Sent as the gallery_id query parameter, appended to the URL as it is.
     */
    public String albumId;
    public TextView noDataView;
    public Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_detail_fragment);
        albumId = getIntent().getStringExtra("Album_id");
        albumName = getIntent().getStringExtra("Album_name");
        setupToolbar();
        networkHelper = new NetworkHelper(this);
        initViews();

    }
    public final void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.rel_gallery_container);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        noInternetLayout = (RelativeLayout) findViewById(R.id.RelativeNoInterNetConnection);
        retryButton = (Button) findViewById(R.id.button_referesh);
        // Cast to TextViewPlus while the field is typed TextView, so only TextView methods are
        // used on it.
        noDataView = (TextViewPlus) findViewById(R.id.noListDataAvailableMsg);
        noInternetLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        messageView = (TextView) findViewById(R.id.tv_msg);
        gridView = (GridView) findViewById(R.id.gv_gallery);

        // The first load happens only when online; otherwise the retry layout shows at once.
        if (networkHelper.isNetworkAvailable()) {
            loadGalleryItems();
        } else {
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        // Retry hides the layout and reloads. loadGalleryItems checks the network again and brings
        // the layout back if still offline.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noInternetLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadGalleryItems();
            }
        });
    }

    public void loadGalleryItems() {
        // For an album id "12" this gives SERVER_URL +
        // "GalleryContents/api_getlist?gallery_id=12".
        String url = getResources().getString(R.string.SERVER_URL) + "GalleryContents/api_getlist?" +
                "gallery_id=" + albumId;

        Log.i("gallery detail url", url + "");
        if (networkHelper.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            RequestQueue queue = SSAApplication.getRequestQueue(this);

            StringRequest request = new StringRequest(Request.Method.GET, url, createResponseListener(), createErrorListener());
            // A 5000 ms timeout, one retry and a backoff multiplier of 1.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
            queue.add(request);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setupToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(null);
            setSupportActionBar(toolbar);
            // Falls back to a fixed title when the album name is null or empty.
            if (!TextUtils.isEmpty(albumName))
                setToolbarTitle(albumName);
            else
                setToolbarTitle("Photos and Videos");
            setBackButtonEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                // Server errors reuse the no-internet layout so that its retry button can reload
                // the album.
                messageView.setText(getResources().getText(R.string.msg_server_error));
                contentLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        };
    }

    public final Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Log.i("gallery RESPONSE", response);
                    Gson gson = new GsonBuilder().create();
                    // The reply must map to status and data.Gallery_album_details.image_videos. A
                    // missing data object raises an exception, which the catch below sends to the
                    // error listener.
                    GalleryContent_pojo pojo = gson.fromJson(response, GalleryContent_pojo.class);
                    if (pojo.status.equals("ok")) {
                        galleryItems = pojo.data.Gallery_album_details.image_videos;
                        // A null or empty list shows the no-data message instead of filling the
                        // grid.
                        if (galleryItems != null && galleryItems.size() != 0) {
                            Log.i(" Notices_list size", galleryItems.size() + "==");
                            gridView.setAdapter(new GalleryDetailAdapter(GalleryAlbumDetailActivity.this, galleryItems, albumName));

                            // Uses a selection listener, which fires on item selection and not on
                            // a touch click. It opens the full-screen view with the selected
                            // position as "id", the album name, and the fixed title "Gallery",
                            // which FullScreenGalleryActivity uses as its file-name prefix.
                            gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    // Sending image position to FullScreenGalleryActivity
                                    Intent in = new Intent(GalleryAlbumDetailActivity.this, FullScreenGalleryActivity.class);
                                    // passing array index
                                    in.putExtra("id", gridView.getSelectedItemPosition());
                                    in.putExtra("Album_name", albumName);
                                    in.putExtra("Title", "Gallery");
                                    startActivity(in);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                            noDataView.setText(getResources().getText(R.string.msg_no_data));
                        }
                    } else {
                        // A non-"ok" status is treated like a server error: the content is hidden
                        // and the retry layout is shown.
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.VISIBLE);
                        messageView.setText(getResources().getText(R.string.msg_server_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while handling the reply goes through the same error display as
                    // a network failure.
                    createErrorListener().onErrorResponse(new ParseError(e));
                }

            }
        };
    }
}
