/*
 * Shows one download's title, description and last-updated date, and lets the user save its file
 * through the system DownloadManager. The item arrives as a Serializable argument under
 * "Download_detail". The button enqueues a request for SERVER_URL plus the item's file path, saved
 * to the app's external Downloads folder. A broadcast receiver, registered while the view exists,
 * shows a toast when the download this fragment last enqueued finishes.
 */
package app.fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.NetworkHelper;
import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.Downloads_pojo;

public class DownloadDetailFragment extends Fragment {

    public TextView titleView, descriptionView, updatedDateView;
    public Downloads_pojo.data.Downloads download;
    public Button downloadButton;
    public NetworkHelper networkHelper;
    /**
     * The id returned by the most recent enqueue. Only that download's completion is announced, so
     * an earlier download started from this screen finishes silently.
     */
    public long downloadId;
    public DownloadManager downloadManager;
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id check ignores completion broadcasts for any other download.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == id) {
                try {
                    Toast.makeText(getActivity(), "Download finished.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // Any failure while showing the toast is printed and ignored.
                    e.printStackTrace();
                }
            }
        }
    };

    public DownloadDetailFragment() {
        // constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflating layout
        View v = inflater.inflate(R.layout.download_fragment, container, false);
        // getting the download details
        download = (Downloads_pojo.data.Downloads) getArguments().getSerializable("Download_detail");
        // Casting the host to MainActivity ties this fragment to that activity.
        MainActivity mainActivity = (MainActivity) getActivity();

        mainActivity.setActionBarTitle("Download Details", getActivity().getResources().getColor(R.color.actionBarColor));

        // registering the download receiver
        registerDownloadReceiver();

        initViews(v);

        // returning the view here
        return v;
    }

    /**
     * Also creates the NetworkHelper that the button reads; both happen before initViews sets that
     * listener.
     */
    public final void registerDownloadReceiver() {
        networkHelper = new NetworkHelper(getActivity());
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    // The receiver registered with this view goes with it; a view created again registers anew
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(downloadReceiver);
    }

    public final void initViews(View v) {
        updatedDateView = (TextView) v.findViewById(R.id.tv_updated_date);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        descriptionView = (TextView) v.findViewById(R.id.tv_description);

        // formatting the date
        updatedDateView.setText(AppUtils.convertDateFormat("yyyy-MM-dd hh:mm:ss", "dd MMM, yyyy", download.updated));
        titleView.setText(download.title);
        descriptionView.setText(download.description);

        // download button and it's onClick event handler
        downloadButton = (Button) v.findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkHelper.isConnected()) {
                    try {
                        // setting up the download manager and file instance
                        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        // The item's file_url is appended straight onto SERVER_URL.
                        Uri uri = Uri.parse(getResources().getString(R.string.SERVER_URL) + download.file_url);

                        DownloadManager.Request request = new DownloadManager.Request(uri);

                        // setting up the download parameters.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                        request.setAllowedOverRoaming(true);
                        request.setTitle(download.title);
                        request.setDescription(download.description);

                        // for getting the extension of the file which is to be downloaded
                        String extension = "";
                        // For "files/report.PDF" the last dot gives the extension "pdf". A path
                        // with no dot, a dot at index 0, or a trailing dot leaves it empty, so the
                        // saved name ends in a bare dot.
                        int index = download.file_url.lastIndexOf('.');
                        if ((index > 0) && (index < download.file_url.length() - 1)) {
                            extension = (download.file_url.substring(index + 1)).toLowerCase();
                        }

                        // The file is saved in this app's external files Downloads folder, named
                        // with the item title and extension.
                        request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, download.title + "." + extension);
                        request.setVisibleInDownloadsUi(true);
                        // enqueue returns at once with the id; the receiver reports completion
                        // later.
                        downloadId = downloadManager.enqueue(request);
                        Toast.makeText(getActivity(), "Download Started.", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Download Failed.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // When offline, nothing is enqueued and NetworkHelper shows its own message.
                    networkHelper.showNoConnectionMessage();
                }

            }
        });
    }


}
