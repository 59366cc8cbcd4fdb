/*
 * Covers two list screens fed by the test server: the facilities grid, and the downloads list with
 * its detail screen. The download test switches the shadow ConnectivityManager's active network
 * off to check that nothing is enqueued offline. It then follows an online request through the
 * shadow DownloadManager and the completion broadcast. Finally it checks that leaving the screen
 * unregisters the receiver. Rows and texts are read with the helpers from EventsTest.
 */
package com.evvezo.smartschool.sagarenglish;

import static com.evvezo.smartschool.sagarenglish.EventsTest.rows;
import static com.evvezo.smartschool.sagarenglish.EventsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import app.fragments.DownloadDetailFragment;
import app.fragments.DownloadListFragment;
import app.fragments.SchoolFacilitiesFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class FacilitiesAndDownloadsTest extends ServerTestBase {

    @Test
    public void facilitiesGridShowsEachFacility() {
        MainActivity activity = startMain();
        activity.showScreen(7);
        // Polls until the fragment is tagged main and its grid has rows, because the facilities
        // arrive asynchronously.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("main") != null
                && ((SchoolFacilitiesFragment) activity.getSupportFragmentManager().findFragmentByTag("main")).facilityGrid.getCount() > 0);
        GridView grid = ((SchoolFacilitiesFragment) activity.getSupportFragmentManager().findFragmentByTag("main")).facilityGrid;
        // Titles are joined in adapter order, so both the order and the count of facilities are
        // checked.
        assertEquals("Library;Science laboratory;Playground;", rows(grid, R.id.tv_facility_title));
        assertEquals("Over 5000 books and a quiet reading room.", text(grid.getAdapter().getView(0, null, grid), R.id.tv_facility_description));
    }

    @Test
    public void downloadDetailEnqueuesTheFileOnlyWhenOnline() {
        MainActivity activity = startMain();
        activity.showScreen(8);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("main") != null
                && ((DownloadListFragment) activity.getSupportFragmentManager().findFragmentByTag("main")).adapter != null);
        ListView list = ((DownloadListFragment) activity.getSupportFragmentManager().findFragmentByTag("main")).downloadList;
        assertEquals(2, list.getCount());
        assertEquals("Holiday list 2026-27", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
        // Opens row 1; the detail then replaces the list under the same main tag.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadDetailFragment detail = (DownloadDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("main");
        assertEquals("Uniform guidelines", text(detail.getView(), R.id.tv_title));
        assertEquals("12 Jun, 2026", text(detail.getView(), R.id.tv_updated_date));
        assertEquals("Which uniform to wear on which day.", text(detail.getView(), R.id.tv_description));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after the offline attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // With no active network, the click only toasts; a request count of 0 shows the check
        // comes before DownloadManager is used.
        shadowOf(cm).setActiveNetworkInfo(null);
        detail.getView().findViewById(R.id.btn_download).performClick();
        assertEquals("No internet connection. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads.getRequestCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        detail.getView().findViewById(R.id.btn_download).performClick();
        assertEquals("Download Started.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());
        // downloadId holds the id of the enqueued request; it finds the request here and addresses
        // the completion broadcast below.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(detail.downloadId));
        // The URL is SERVER_URL plus the file's relative path, and the saved name is the title
        // plus the file's extension.
        assertEquals(Uri.parse(activity.getString(R.string.SERVER_URL) + "files/uniform-guidelines.txt"), request.getUri());
        assertEquals("Uniform guidelines", request.getTitle());
        assertEquals("Uniform guidelines.txt", request.getDestination().getLastPathSegment());

        // The broadcast carries the same download id, and only then does the fragment report the
        // download as finished.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, detail.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download finished.", ShadowToast.getTextOfLatestToast());

        // Going back must unregister downloadReceiver, so the application no longer lists it for
        // DOWNLOAD_COMPLETE.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(activity.getApplication()).getReceiversForIntent(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).contains(detail.downloadReceiver));
    }
}
