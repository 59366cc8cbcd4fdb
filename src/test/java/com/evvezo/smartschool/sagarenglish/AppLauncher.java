/*
 * Not an assertion-based check. It runs the real start-up, lets responses from the server arrive,
 * and then prints the toolbar title, every dashboard tile, the home fragment's banner addresses
 * and every drawer entry. The printed lines are meant to be read by eye.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric against the school server already running on this machine
 * (see the README) and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // gives the device an id, as a phone has, so that the start registers it for push
        MainActivity activity = ServerTestBase.startMain();
        // Forty rounds of running pending main-thread work, with 50 ms sleeps between them, gives
        // network replies about two seconds to arrive and be applied.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // toolbar is read as a field of MainActivity.
        System.out.println("Title: " + activity.toolbar.getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.grid_view_dashboard);
        // Each row is built through the adapter's own getView with no recycled view, so the label
        // is read from a freshly inflated tile.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            System.out.println("Tile " + i + ": " + ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.title)).getText());
        }
        // HomeFragment is looked up by the "new_main" tag; the cast fails if another fragment
        // holds that tag.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("new_main");
        System.out.println("Banners: " + home.bannerUrls);
        // The drawer rows are read the same way as the tiles, through their R.id.title TextView.
        ListView drawer = (ListView) activity.findViewById(R.id.dashboard_navigationdrawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            System.out.println("Drawer " + i + ": " + ((TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.title)).getText());
        }
    }
}
