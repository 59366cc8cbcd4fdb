/*
 * Supplies the fragments for a tab pager whose page count and titles come from the pages array
 * passed in. Position 0 gives a public notice fragment. Position 1 chooses between a login
 * fragment and a private notice fragment, based on the parent id read from PrefManager at the
 * moment getItem runs. Any other position gives null.
 */
package app.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvezo.smartschool.sagarenglish.MainActivity;

import app.fragments.LoginFragment;
import app.fragments.PrivateNoticeFragment;
import app.fragments.PublicNoticeFragment;
import app.util.PrefManager;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public String[] titles;
    public PrefManager session;
    public MainActivity activity;

    public MainPagerAdapter(FragmentManager fm, String[] pages, MainActivity activity) {
        super(fm);
        // The PrefManager is built once from the activity and reused for every later parent-id
        // check.
        session=new PrefManager(activity);
        titles = pages;
        this.activity=activity;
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
                fragment = PublicNoticeFragment.newInstance(position, "Notice", activity);
                break;
            case 1:
                // Without a logged-in parent the private notice tab shows the login screen
                if (session.getParentsId().equals("")) {
                    Bundle bundle = new Bundle();
                    // The login fragment gets its title through the "title" argument rather than a
                    // factory method.
                    bundle.putString("title", "Notice");
                    fragment = new LoginFragment();
                    fragment.setArguments(bundle);
                } else
                    fragment = PrivateNoticeFragment.newInstance(position);
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed directly by position, so the array order must line up with the
        // positions that getItem handles.
        return titles[position];
    }
}
