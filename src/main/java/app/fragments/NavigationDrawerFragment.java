/*
 * Builds the side drawer menu based on whether PrefManager holds a parents id. An empty id gives a
 * list that starts with "Login" and has no header. Otherwise a header that can't be selected shows
 * the stored full name and mobile number, and the list ends with "Logout". Item clicks pass the
 * raw ListView position to MainActivity.showScreen, so the header shifts the logged-in rows down
 * by one.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapters.DrawerListAdapter;
import app.util.PrefManager;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.util.TextViewPlus;

import java.util.ArrayList;

public class NavigationDrawerFragment extends Fragment {
   public ListView navList;
   public ArrayList<String> menuItems;
   public PrefManager userSession;

   public final void initSession() {
      this.userSession = new PrefManager(this.getActivity());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.sidedrawer, container, false);
      this.initSession();
      this.setupDrawer(rootView);
      return rootView;
   }

   public final void setupDrawer(View rootView) {
      this.navList = (ListView)rootView.findViewById(R.id.dashboard_navigationdrawer);
      // Positions line up across both branches. Logged out, Login is 0 and Home is 1, up to About
      // Us at 10. Logged in, the header is 0 and Home is 1, up to About Us at 10 and Logout at 11.
      if(this.userSession.getParentsId().equals("")) {
         this.menuItems = new ArrayList<>();
         this.menuItems.add("Login");
         this.menuItems.add("Home");
         this.menuItems.add("Events");
         this.menuItems.add("Daily Diary");
         this.menuItems.add("Gallery");
         this.menuItems.add("Notice Board");
         this.menuItems.add("Results");
         this.menuItems.add("School Facilities");
          // The trailing space is part of the label in both lists.
          this.menuItems.add("Download ");
         this.menuItems.add("Enquiries");
         this.menuItems.add("About Us");
      } else {
         ViewGroup header = (ViewGroup)this.getActivity().getLayoutInflater().inflate(R.layout.sidedrawer_header_view, this.navList, false);
         // Added before setAdapter below, because older ListView versions throw if a header is
         // added after an adapter is set. Passing false for isSelectable stops taps on the header
         // from reaching the item click listener.
         this.navList.addHeaderView(header, null, false);
         TextView userName = (TextViewPlus)header.findViewById(R.id.tv_user_name);
         TextView userEmail = (TextViewPlus)header.findViewById(R.id.tv_user_email);
         userName.setText(this.userSession.getFullName());
         // The view with id tv_user_email is given the mobile number.
         userEmail.setText(this.userSession.getMobileNo());
         this.menuItems = new ArrayList<>();
         this.menuItems.add("Home");
         this.menuItems.add("Events");
         this.menuItems.add("Daily Diary");
         this.menuItems.add("Gallery");
         this.menuItems.add("Notice Board");
         this.menuItems.add("Results");
         this.menuItems.add("School Facilities");
         this.menuItems.add("Download ");
         this.menuItems.add("Enquiries");
         this.menuItems.add("About Us");
         this.menuItems.add("Logout");
      }

      this.navList.setAdapter(new DrawerListAdapter(this.getActivity(), this.menuItems));
      this.navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((MainActivity)NavigationDrawerFragment.this.getActivity()).showScreen(position);
         }
      });
   }
}
