/*
 * Builds one row per download from the list the caller owns, reusing recycled rows through a
 * holder on each row's tag. Each row shows the download's title and description, and its updated
 * time reformatted into a short date. getCount and getItem read the list itself, so rows follow
 * whatever that list holds when the view is redrawn.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.Downloads_pojo;

import java.util.ArrayList;

import app.util.AppUtils;

/**
 * List adapter for downloads: title, description and the date it was updated. The list passed in
 * is held by reference.
 */
public class DownloadsAdapter extends BaseAdapter {

    public Activity activity;
    /**
     * Never copied and must not be null, since getCount calls size on it directly.
     */
    public ArrayList<Downloads_pojo.data.Downloads> downloads;

    public DownloadsAdapter(Activity activity, ArrayList<Downloads_pojo.data.Downloads> downloads) {
        this.activity = activity;
        this.downloads = downloads;
    }

    @Override
    public int getCount() {
        return downloads.size();
    }

    @Override
    public Object getItem(int position) {
        return downloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DownloadViewHolder holder;

        // Only a fresh row is inflated and searched for its three TextViews; a recycled row brings
        // its holder back through getTag.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.downloads_list_item, parent, false);
            holder = new DownloadViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_updated_date);

            convertView.setTag(holder);
        } else holder = (DownloadViewHolder) convertView.getTag();

        // getItem hands out this same object, so a click handler gets the Downloads entry itself.
        Downloads_pojo.data.Downloads download = downloads.get(position);

        holder.titleView.setText(download.title);
        holder.descriptionView.setText(download.description);
        // Same date as DownloadDetailFragment.
        holder.dateView.setText(AppUtils.convertDateFormat("yyyy-MM-dd hh:mm:ss", "dd MMM, yyyy", download.updated));

        return convertView;
    }

    public class DownloadViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public TextView dateView;
    }
}
