/*
 * Shows the notice board as two swipeable tabs, Public and Private, fed by a fragment pager
 * adapter. A chosen notice can replace the content frame with a detail fragment, which Back
 * removes.
 */
package com.evvezo.smartschool.sagarenglish;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import app.fragments.PrivateNoticeFragment;
import app.fragments.PublicNoticeFragment;
import app.school.core.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NoticeBoardActivity extends BaseActivity {

    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Tabs follow the order of the add calls, so Public is page 0 and Private is page 1. Each add
     * pairs a fragment with its title because the two lists share indexes.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PublicNoticeFragment(), "Public");
        adapter.addFragment(new PrivateNoticeFragment(), "Private");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noticemainlayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Runs after the adapter is set so the tab strip can take its labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    // A tapped notice opens its detail over the tabs; Back returns to them
    public void replaceContentFragment(Fragment fragment, Bundle bundle) {
        // Arguments are set before the transaction commits, while the fragment is not yet
        // attached.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * getItem hands back the instance stored by addFragment and never builds a new one. A position
     * beyond the added count throws IndexOutOfBoundsException.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {


        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
