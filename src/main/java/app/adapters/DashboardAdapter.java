/*
 * Supplies the home grid's nine tiles from two parallel arrays: the label comes from titles and
 * the picture from icons at the same index. getCount follows titles, so icons must be at least as
 * long and in the same order. getView inflates a tile only when the grid has none to recycle, and
 * keeps the tile's two child views in a holder on the view's tag so later calls skip the lookups.
 * Item ids are plain positions.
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

import com.evvezo.smartschool.sagarenglish.R;

/**
 * The home screen's dashboard tiles, icon and label.
 */
public class DashboardAdapter extends BaseAdapter {

	public Activity activity;

	/**
	 * Indexed by grid position, in the order HomeFragment's click handler reads positions, so a
	 * change of order here needs the same change there.
	 */
	public String titles[] = { "Gallery", "Notice Board", "Events", "Result",
			"Download", "Daily Diary", "School Facilities", "Enquiry",
			"About Us" };

	/**
	 * icons[i] is drawn beside titles[i]. Adding a tile means adding to both arrays at the same
	 * index, or getView throws ArrayIndexOutOfBoundsException for the longer one.
	 */
	public int icons[] = { R.drawable.ic_galllery, R.drawable.ic_notice,
			R.drawable.ic_events, R.drawable.ic_result,
			R.drawable.ic_download, R.drawable.ic_diary,
			R.drawable.ic_facilities, R.drawable.ic_enquiry,
			R.drawable.ic_aboutus };

	public DashboardAdapter(Activity activity_) {
		this.activity = activity_;
	}

	public class DashboardViewHolder {
		public ImageView iconView;
		public TextView titleText;

	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DashboardViewHolder holder;

		// The tag set below is the only place the holder is stored, so a recycled view is always
		// one inflated by this branch.
		if (convertView == null) {
			holder = new DashboardViewHolder();
			LayoutInflater inflator = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Passing parent with false takes the parent's layout params without attaching the
			// view; the grid attaches it itself.
			convertView = inflator.inflate(R.layout.dashboard_grid_item, parent, false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);

			convertView.setTag(holder);

		} else {
			holder = (DashboardViewHolder) convertView.getTag();
		}

		// Both fields are set on every call, because a recycled cell still shows the tile it last
		// held.
		holder.iconView.setImageResource(icons[position]);
		holder.titleText.setText(titles[position]);

		return convertView;
	}
}
