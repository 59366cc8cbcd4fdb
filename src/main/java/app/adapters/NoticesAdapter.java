/*
 * Feeds a ListView with notices, each row showing an HTML-rendered title, a plain description and
 * a reformatted creation time. getView routes each position by getItemViewType. Positions inside
 * the notices list get a recycled notice row, and positions at or beyond its size go to
 * getFooterView. There, footerIndex picks between the progress_footer layout and an empty
 * zero-height TextView. The list is kept by reference, not copied.
 */
package app.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.Notices_pojo;

import java.util.ArrayList;

import app.util.AppUtils;

public class NoticesAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<Notices_pojo.data.Notices> notices;
    /**
     * Position from which footer requests return an empty zero-height view; while it stays 0,
     * footer requests always get the progress footer.
     */
    public int footerIndex = 0;

    public NoticesAdapter(Activity activity, ArrayList<Notices_pojo.data.Notices> notices) {

        this.activity = activity;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return (notices.size());
    }

    @Override
    public Object getItem(int position) {
        if (getItemViewType(position) == 1)
            return notices.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == 1)
            return position;
        else
            return -1;
    }

    /**
     * Type 1 is a notice row and type 0 a footer slot: with 3 notices, positions 0 to 2 give 1 and
     * 3 or more give 0. getItem, getItemId and isEnabled follow this, yielding null, -1 and false
     * for footer slots.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= notices.size())
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        return (1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0)
            return (getFooterView(position, convertView, parent));
        else
            return (getNoticeView(position, convertView, parent));
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == 1)
            return (true);
        else
            return (false);
    }

    public View getFooterView(int position, View convertView, ViewGroup parent) {
        // Example: footerIndex 4 and position 6 give a fresh TextView of height 0, hiding the
        // spinner; footerIndex 0 always falls through to the progress footer.
        if (position >= footerIndex && footerIndex > 0) {
            TextView textView = new TextView(activity);
            textView.setHeight(0);
            textView.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            return (textView);
        }
        if (convertView == null) {
            convertView = activity.getLayoutInflater().
                    inflate(R.layout.progress_footer, parent, false);
        }

        return (convertView);
    }

    public View getNoticeView(final int position, View convertView, ViewGroup parent) {

        NoticeViewHolder holder;

        // Only a missing convertView inflates notices_list_item; recycled rows reuse the holder
        // stored as the tag, so the text setters below must overwrite every field.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.notices_list_item, null);
            holder = new NoticeViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_studentName);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_standard);
            holder.dateView = (TextView) convertView.findViewById(R.id.notice_date);

            convertView.setTag(holder);
        } else holder = (NoticeViewHolder) convertView.getTag();

        // Html.fromHtml renders markup in the title instead of showing the tags; the description
        // below is set as plain text.
        holder.titleView.setText(Html.fromHtml(notices.get(position).title));

        holder.descriptionView.setText(notices.get(position).description);

        // The created value is handed to AppUtils.convertDateFormatOrNull with the patterns
        // "yyyy-MM-dd HH:mm:ss" and "dd, MMM yyyy hh:mm a", and the result is set straight on the
        // date view.
        holder.dateView.setText(AppUtils.convertDateFormatOrNull("dd, MMM yyyy hh:mm a", notices.get(position).created, "yyyy-MM-dd HH:mm:ss"));

        return convertView;
    }

    public class NoticeViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public TextView dateView;
    }
}
