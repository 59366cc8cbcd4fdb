/*
 * Shows public and private notices as two swipeable pages under a segmented tab bar and keeps the
 * two in step: picking a tab moves the pager, and swiping selects the matching tab. onCreateView
 * sets the host's action bar title, which requires a MainActivity host, and then wires everything
 * in bindViews.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapters.MainPagerAdapter;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.flyco.tablayout.SegmentTabLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class NoticeTabFragment extends Fragment {
    public ViewPager viewPager;
    public SegmentTabLayout tabLayout;
    public String[] tabTitles;

    public final void bindViews(View v) {

        // The same array goes to the pager adapter and to the tab bar, so their order must agree.
        tabTitles = new String[]{"Public", "Private"};//Tab titles
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);//view pager for public and private notices
        tabLayout = (SegmentTabLayout) v.findViewById(R.id.sliding_tabs);//tab layout
        viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), tabTitles, (MainActivity)getActivity()));//add adapter to viewPager
        tabLayout.setTabData(tabTitles);//add tab titles
        //set change listeners for custom tab layout
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab-to-pager direction; reselecting the current tab does nothing.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //add page change listeners for custom view pager
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager-to-tab direction, so the highlight follows a swipe.
                tabLayout.setCurrentTab(position);//select the matching tab
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.event_list_slidingtab_fragment, container, false);
        ((MainActivity)getActivity()).setActionBarTitle("Notice",getActivity().getResources().getColor(R.color.actionBarColor));

        bindViews(view);

        return view;
    }

}
