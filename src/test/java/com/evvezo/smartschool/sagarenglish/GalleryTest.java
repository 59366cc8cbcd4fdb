/*
 * Follows the gallery from the album grid into an album, then into the full-screen pager and a
 * video link, and checks the static YouTube id parser. showAlbums opens the gallery fragment and
 * waits for its albums. openAlbum clicks an album tile, takes the intent MainActivity started and
 * builds GalleryAlbumDetailActivity from it with Robolectric, because a started activity is only
 * recorded, not launched. The same capture-and-build step turns the album's image tap into a
 * FullScreenGalleryActivity.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import app.adapters.GalleryDetailAdapter;
import app.fragments.GalleryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends ServerTestBase {

    public static MainActivity showAlbums() {
        MainActivity main = startMain();
        main.showScreen(4);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main") != null
                && ((GalleryFragment) main.getSupportFragmentManager().findFragmentByTag("main")).albums != null);
        return main;
    }

    public static GalleryAlbumDetailActivity openAlbum(MainActivity main, int position) {
        GridView albums = ((GalleryFragment) main.getSupportFragmentManager().findFragmentByTag("main")).gridView;
        albums.performItemClick(albums.getAdapter().getView(position, null, albums), position, position);
        GalleryAlbumDetailActivity album = Robolectric.buildActivity(GalleryAlbumDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Either a grid adapter or the visible no-internet layout ends the wait; the caller's
        // assertions then tell which of the two happened.
        waitUntil(() -> album.gridView.getAdapter() != null || album.noInternetLayout.getVisibility() == View.VISIBLE);
        return album;
    }

    @Test
    public void albumOpensFullScreenPagerThatDownloadsEachImageAndShares() {
        GalleryAlbumDetailActivity album = openAlbum(showAlbums(), 0);
        assertEquals("Annual Day 2026", album.getSupportActionBar().getTitle());
        assertEquals(2, album.gridView.getAdapter().getCount());
        album.gridView.getAdapter().getView(1, null, album.gridView).findViewById(R.id.img_gallery).performClick();
        FullScreenGalleryActivity full = Robolectric.buildActivity(FullScreenGalleryActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        // Tapping the second of the album's two images opens the pager at index 1.
        assertEquals(1, full.viewPager.getCurrentItem());
        assertEquals(2, full.viewPager.getAdapter().getCount());
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Pages 1 and then 0 are each downloaded. The menu item requests write storage, the
        // activity Robolectric records for that request is consumed, and the grant is fed back by
        // hand, so each page's image gets saved.
        for (int page = 1; page >= 0; page--) {
            full.viewPager.setCurrentItem(page, false);
            shadowOf(full).clickMenuItem(R.id.action_download);
            assertEquals(write[0], shadowOf(full).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(full).getNextStartedActivity(); // the permission dialog
            full.onRequestPermissionsResult(100, write, new int[] {PackageManager.PERMISSION_GRANTED});
            assertEquals("Image Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        }
        // as on a phone, the public Downloads folder lies in the external storage the FileProvider serves
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        shadowOf(full).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videoInAlbumOpensItsUrl() {
        GalleryAlbumDetailActivity album = openAlbum(showAlbums(), 1);
        // In the second album, position 1 is a video: its play marker is visible, and a card click
        // opens the stored URL with ACTION_VIEW instead of the pager.
        View video = album.gridView.getAdapter().getView(1, null, album.gridView);
        assertEquals(View.VISIBLE, video.findViewById(R.id.img_gallery_video).getVisibility());
        video.findViewById(R.id.rel_cardview).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://localhost:8017/files/sports-day-video.html", open.getDataString());
    }

    @Test
    public void extractYoutubeIdTakesYoutubeFormsOnly() {
        String id = "dQw4w9WgXcQ";
        // Covers the watch?v=, youtu.be, embed, v and user-page forms, trailing ?t=, # and &
        // suffixes, and an upper-case scheme and host; each must yield the same 11-character id.
        for (String url : new String[] {"https://www.youtube.com/watch?v=" + id, "http://youtu.be/" + id + "?t=42",
                "https://www.youtube.com/embed/" + id + "#start", "http://www.youtube.com/v/" + id + "&hl=en",
                "https://www.youtube.com/user/School#p/u/1/" + id, "HTTPS://M.YOUTUBE.COM/watch?v=" + id}) {
            assertEquals(url, id, GalleryDetailAdapter.extractYoutubeId(url));
        }
        // A non-YouTube URL and a YouTube URL without a scheme both give null, so a scheme is
        // required.
        assertNull(GalleryDetailAdapter.extractYoutubeId("http://localhost:8017/files/sports-day-video.html"));
        assertNull(GalleryDetailAdapter.extractYoutubeId("www.youtube.com/watch?v=" + id));
    }
}
