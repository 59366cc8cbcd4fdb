/*
 * Feeds a ListView with school facilities, one row per list entry and no footer handling. Each row
 * shows the title and description. It also loads the facility image with Picasso from the
 * SERVER_URL string resource joined to the entry's image path. Rows are recycled through
 * FacilityViewHolder, so each bind resets the progress bar and image visibility before the load
 * starts.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.SchoolFacilities_pojo;
import com.evvezo.smartschool.sagarenglish.util.TextViewPlus;

import java.util.ArrayList;

public class SchoolFacilityAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<SchoolFacilities_pojo.data.SchoolFacility> facilities;

    public SchoolFacilityAdapter(Activity activity, ArrayList<SchoolFacilities_pojo.data.SchoolFacility> facilities) {
        this.activity = activity;
        this.facilities = facilities;
    }

    @Override
    public int getCount() {
        return (facilities.size());
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId map straight to the list position, with no footer slot; a position
        // outside the list makes ArrayList.get throw.
        return (facilities.get(position));
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FacilityViewHolder holder;
        final String imageUrl;

        // A row is inflated only when nothing is recycled; the holder stored as the tag lets later
        // binds skip the four findViewById lookups.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.school_facility_listitem, null);
            holder = new FacilityViewHolder();

            holder.titleView = (TextViewPlus) convertView.findViewById(R.id.tv_facility_title);
            holder.descriptionView = (TextViewPlus) convertView.findViewById(R.id.tv_facility_description);
            holder.image = (ImageView) convertView.findViewById(R.id.img_facility);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pbar_image);

            convertView.setTag(holder);
        } else holder = (FacilityViewHolder) convertView.getTag();

        // The progress bar is hidden on every bind, since the Picasso placeholder below covers the
        // loading state.
        holder.progressBar.setVisibility(View.GONE);

        // The entry's image field is appended to the SERVER_URL resource as it is, with no
        // separator added, so the stored path must fit directly after the base URL.
        imageUrl = activity.getResources().getString(R.string.SERVER_URL) + facilities.get(position).image;

        holder.titleView.setText(facilities.get(position).title);

        holder.descriptionView.setText(facilities.get(position).description);

        // The image view is set visible on each bind before the request starts.
        holder.image.setVisibility(View.VISIBLE);

        // Load the facility image with the default thumbnail as placeholder and error image
        RequestCreator request = Picasso.with(activity).load(imageUrl);
        request.error(R.drawable.thumbnaildefault);
        request.placeholder(R.drawable.thumbnaildefault);
        // Picasso ties the request to this ImageView, so when a recycled row is rebound, the
        // earlier pending load for that view is replaced by the new one.
        request.into(holder.image);


        return convertView;
    }


    public class FacilityViewHolder {
        public ImageView image;
        public TextView titleView;
        public TextView descriptionView;
        public ProgressBar progressBar;
    }
}
