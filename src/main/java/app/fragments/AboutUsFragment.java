/*
 * Shows the About Us screen. It sets the action bar's title and colour through MainActivity, then
 * fills in the app's name and a "Version " line. The fragment must be hosted by MainActivity,
 * because onCreateView casts getActivity to it.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;

import app.util.AppUtils;

/**
 * About Us screen: the app's name and version.
 */
public class AboutUsFragment extends Fragment {

    public TextView titleView;
    public TextView descriptionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about_us_fragment, container, false);
        // The drawer passes this same string as "title" and the dashboard tile passes no
        // arguments, so the title is not read from the arguments.
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.Aboutus), getActivity().getResources().getColor(R.color.actionBarColor));

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        descriptionView = (TextView) rootView.findViewById(R.id.tv_description);

        titleView.setText(R.string.app_name);
        // For example, a version name of 2.1 shows "Version 2.1". The name comes from
        // AppUtils.getVersionName for the hosting activity.
        descriptionView.setText("Version " + AppUtils.getVersionName(getActivity()));

        return rootView;
    }
}
