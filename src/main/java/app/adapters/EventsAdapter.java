/*
 * Builds one row per event from the list the caller owns, reusing recycled rows through a holder
 * on each row's tag. Each row shows the title, a date range built from the start and optional end
 * date, and the location. getCount and getItem read the caller's list directly.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.Events_pojo;

import java.util.ArrayList;

import app.util.AppUtils;

/**
 * List adapter for events: title, dates and place. The list passed in is held by reference.
 */
public class EventsAdapter extends BaseAdapter {

    public Activity activity;
    /**
     * Never copied and must not be null. Rows show its contents as they are when the list redraws.
     */
    public ArrayList<Events_pojo.data.Event> events;

    public EventsAdapter(Activity activity, ArrayList<Events_pojo.data.Event> events) {
        this.activity = activity;
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EventViewHolder holder;

        // A fresh row is inflated and its three TextViews are found once; a recycled row takes
        // them back from its tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.events_list_item, parent, false);
            holder = new EventViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_event_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_startenddate);
            holder.locationView = (TextView) convertView.findViewById(R.id.tv_location);

            convertView.setTag(holder);
        } else holder = (EventViewHolder) convertView.getTag();

        Events_pojo.data.Event event = events.get(position);

        holder.titleView.setText(event.title);

        // Same dates as EventDetailFragment: the start, and " to " the end when there is one.
        String dates = AppUtils.convertDateFormat("yyyy-MM-dd hh:mm:ss", "dd MMM, yyyy", event.start_date);
        // For example, a start of "2026-11-20 10:00:00" alone shows "20 Nov, 2026". Adding an end
        // of "2026-11-22 09:00:00" shows "20 Nov, 2026 to 22 Nov, 2026".
        if (event.end_date != null) {
            dates = dates + " to " + AppUtils.convertDateFormat("yyyy-MM-dd hh:mm:ss", "dd MMM, yyyy", event.end_date);
        }
        holder.dateView.setText(dates);

        // Set on every call, even when null, so a recycled row never keeps the previous event's
        // place.
        holder.locationView.setText(event.location);

        return convertView;
    }

    public class EventViewHolder {
        public TextView titleView;
        public TextView dateView;
        public TextView locationView;
    }
}
