/*
 * Feeds a ViewPager with the two event lists and gives each page the tab title at its position.
 * FragmentPagerAdapter calls getItem only when no fragment for that page is held yet, so each
 * page's fragment is built at most once while the pager keeps it.
 */
package app.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvezo.smartschool.sagarenglish.MainActivity;

import app.fragments.PastEventsFragment;
import app.fragments.UpcomingEventsFragment;

/**
 * Pages are upcoming events at position 0 and past events at 1, the order of EventsTabFragment's
 * tab titles. getCount follows titles.length, but getItem builds a fragment only for positions 0
 * and 1.
 */
public class EventsPagerAdapter extends FragmentPagerAdapter {

    /**
     * This is the caller's array itself. Its length sets the page count and its order sets the tab
     * labels.
     */
    public String[] titles;
    public MainActivity activity;

    public EventsPagerAdapter(FragmentManager fm, String[] pages, MainActivity activity) {
        super(fm);
        titles = pages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                // Only the upcoming page is given the activity and the fixed label "Events"; the
                // past page receives only its position.
                fragment = UpcomingEventsFragment.newInstance(position, "Events", activity);
                break;
            case 1:
                fragment = PastEventsFragment.newInstance(position);
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
