/*
 * Hosts the events screen as two swipeable pages, titled "Upcoming Events" and "Past Events". A
 * ViewPager shows the pages and a SegmentTabLayout shows the matching tabs. One listener on each
 * keeps the selected tab and the visible page in step.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import app.adapters.EventsPagerAdapter;

public class EventsTabFragment extends Fragment
{

    /**
     * The order of this array fixes the page order. The same array goes to both the pager adapter
     * and the tab layout, so index 0 is upcoming and index 1 is past in each.
     */
    public String[] tabTitles;

    public ViewPager viewPager;
    public SegmentTabLayout tabLayout;


    public EventsTabFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.event_list_slidingtab_fragment, container, false);

        ((MainActivity) getActivity()).setActionBarTitle("Events", getActivity().getResources().getColor(R.color.actionBarColor));

        initViews(view);

        return view;
    }


    public final void initViews(View view)
    {
        tabTitles = new String[]{"Upcoming Events", "Past Events"};

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (SegmentTabLayout) view.findViewById(R.id.sliding_tabs);

        // The child fragment manager makes the page fragments nested children owned by this
        // fragment, not siblings in the activity.
        viewPager.setAdapter(new EventsPagerAdapter(getChildFragmentManager(), tabTitles, (MainActivity) getActivity()));

        tabLayout.setTabData(tabTitles);
        // Tapping a tab moves the pager, and the page-change listener below moves the highlight
        // back when the user swipes. Without both listeners, the tab and the page could show
        // different positions.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



}
