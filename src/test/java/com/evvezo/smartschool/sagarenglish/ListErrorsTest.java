/*
 * Checks that list screens fall back to their no-internet or error layout, and that retry recovers
 * once the network returns. The failures covered are no network, a wrong-shaped reply, missing
 * event data and an album that has left the server. Each test changes the fake server's JSON data
 * or the shadowed ConnectivityManager around starting MainActivity. It then idles the main looper
 * or polls with waitUntil before checking view visibility.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import app.fragments.DownloadListFragment;
import app.fragments.PastEventsFragment;
import app.fragments.UpcomingEventsFragment;

import org.junit.Test;

public class ListErrorsTest extends ServerTestBase {

    @Test
    public void offlineListShowsRetryAndRetryLoadsItOnceOnline() {
        MainActivity activity = startMain();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back later; setting null makes the app
        // see no active network.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.showScreen(8);
        // Pending main-thread work from showScreen runs here, so the fragment tagged "main" and
        // its views exist before the cast.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadListFragment list = (DownloadListFragment) activity.getSupportFragmentManager().findFragmentByTag("main");
        assertEquals(View.VISIBLE, list.noInternetLayout.getVisibility());
        assertEquals(View.GONE, list.contentLayout.getVisibility());
        // A retry while still offline must leave the error layout up, so the fragment checks
        // connectivity again on each tap rather than loading.
        list.retryButton.performClick();
        assertEquals(View.VISIBLE, list.noInternetLayout.getVisibility());
        assertEquals(View.GONE, list.contentLayout.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        list.retryButton.performClick();
        // Loading is asynchronous, so the test polls until the list holds two entries before
        // checking that the layouts swapped back.
        assertTrue(waitUntil(() -> list.downloadList.getCount() == 2));
        assertEquals(View.GONE, list.noInternetLayout.getVisibility());
        assertEquals(View.VISIBLE, list.contentLayout.getVisibility());
    }

    @Test
    public void malformedDownloadsReplyShowsRetry() {
        // Downloads becomes a plain string instead of a list, so the reply arrives but has the
        // wrong shape and must be handled like a failure.
        server.data.addProperty("downloads", "none");
        MainActivity activity = startMain();
        activity.showScreen(8);
        // The fragment may not be attached yet, so the null check has to pass before the cast and
        // visibility read.
        assertTrue(waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("main") != null
                && ((DownloadListFragment) activity.getSupportFragmentManager().findFragmentByTag("main")).noInternetLayout.getVisibility() == View.VISIBLE));
    }

    @Test
    public void serverErrorShowsRetryOnBothEventPages() {
        // With the events key gone, both the upcoming and the past page must end up on their error
        // layout.
        server.data.remove("events");
        MainActivity activity = startMain();
        activity.showScreen(2);
        // Page 1 is checked first so that both pager pages exist before either is cast.
        assertTrue(waitUntil(() -> EventsTest.page(activity, 1) != null
                && ((UpcomingEventsFragment) EventsTest.page(activity, 0)).noInternetLayout.getVisibility() == View.VISIBLE
                && ((PastEventsFragment) EventsTest.page(activity, 1)).noInternetLayout.getVisibility() == View.VISIBLE));
        // Once the error shows, the spinner must be hidden and the past page's notice layout must
        // stay gone.
        assertEquals(View.GONE, ((UpcomingEventsFragment) EventsTest.page(activity, 0)).progressBar.getVisibility());
        assertEquals(View.GONE, ((PastEventsFragment) EventsTest.page(activity, 1)).noticeLayout.getVisibility());
    }

    @Test
    public void albumGoneFromServerShowsServerError() {
        MainActivity main = GalleryTest.showAlbums();
        // The album list is already loaded, so opening row 0 asks for an album the server no
        // longer has; this must show the server-error text with no grid adapter.
        server.data.getAsJsonArray("galleries").remove(0);
        GalleryAlbumDetailActivity album = GalleryTest.openAlbum(main, 0);
        assertEquals(View.VISIBLE, album.noInternetLayout.getVisibility());
        assertEquals("Server error! Please try again.", album.messageView.getText().toString());
        assertNull(album.gridView.getAdapter());
    }
}
