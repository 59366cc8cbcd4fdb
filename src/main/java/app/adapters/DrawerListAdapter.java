/*
 * Builds the rows of a navigation drawer list, one row per title string, each pairing the title
 * with an icon. getView reuses row views through a DrawerViewHolder stored as the view's tag. On
 * every call it picks the icon array from the parent id held in PrefManager, so the icon set
 * follows the stored preference at the moment each row is drawn.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.PrefManager;

import com.evvezo.smartschool.sagarenglish.R;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {

	public ArrayList<String> titles;
	public Activity activity;
	public PrefManager session;

	/**
	 * Icons are looked up by row position, so the titles must be in the same order as this array.
	 * Both arrays hold 11 entries, so a twelfth title would index past the end.
	 */
	public int memberIcons[] = { R.drawable.ic_home, R.drawable.ic_events,
			R.drawable.ic_diary, R.drawable.ic_galllery, R.drawable.ic_notice,
			R.drawable.ic_result, R.drawable.ic_facilities,
			R.drawable.ic_download,
			R.drawable.ic_enquiry, R.drawable.ic_aboutus, R.drawable.ic_logout };

	/**
	 * Holds the same icons moved one slot down with ic_user first, so the guest title list starts
	 * with an extra row.
	 */
	public int guestIcons[] = { R.drawable.ic_user, R.drawable.ic_home,
			R.drawable.ic_events, R.drawable.ic_diary, R.drawable.ic_galllery,
			R.drawable.ic_notice, R.drawable.ic_result,
			R.drawable.ic_facilities, R.drawable.ic_download,
			R.drawable.ic_enquiry, R.drawable.ic_aboutus };

	public DrawerListAdapter(Activity activity_, ArrayList<String> titles) {
		this.activity = activity_;
		this.titles = titles;
		session = new PrefManager(activity);

	}

	public class DrawerViewHolder {
		public ImageView iconView;
		public TextView titleText;

	}

	@Override
	public int getCount() {
		return this.titles.size();
	}

	@Override
	public Object getItem(int position) {
		return this.titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DrawerViewHolder holder;

		if (convertView == null) {
			holder = new DrawerViewHolder();
			LayoutInflater inflator = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflator.inflate(R.layout.drawer_list_item, null);
			// The row layout must use the support library's icon and title ids, because these
			// lookups use android.support.v4.R ids rather than the app's own.
			holder.iconView = (ImageView) convertView
					.findViewById(android.support.v4.R.id.icon);
			holder.titleText = (TextView) convertView
					.findViewById(android.support.v4.R.id.title);

			convertView.setTag(holder);

		} else {
			holder = (DrawerViewHolder) convertView.getTag();
		}

		// An empty parent id selects guestIcons and any other value selects memberIcons. For
		// example, position 0 shows ic_user in the first case and ic_home in the second.
		if (session.getParentsId().equals(""))
			holder.iconView.setImageResource(guestIcons[position]);
		else
			holder.iconView.setImageResource(memberIcons[position]);

		holder.titleText.setText(titles.get(position));

		return convertView;
	}
}
