/*
 * Builds one row per diary entry from the list the caller owns, reusing recycled rows through a
 * holder kept on each row's tag. getCount and getItem read that list directly, so it must not
 * change size between a data-set change and the list's redraw. getView fills four views: subject,
 * title, due date and a done or undone tick.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.Diary_pojo;

import java.util.ArrayList;

/**
 * List adapter for a month's diary entries: subject, title, due date and whether it is done. The
 * list passed in is held by reference.
 */
public class DiaryListAdapter extends BaseAdapter {

    public Activity activity;
    /**
     * Read on every getCount, getItem and getView call, never copied, and must not be null.
     */
    public ArrayList<Diary_pojo.data.Diary> diaries;

    public DiaryListAdapter(Activity activity, ArrayList<Diary_pojo.data.Diary> diaries) {
        this.activity = activity;
        this.diaries = diaries;
    }

    @Override
    public int getCount() {
        return diaries.size();
    }

    @Override
    public Object getItem(int position) {
        return diaries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DiaryViewHolder holder;

        // The first pass inflates diary_list_item and looks up its four views once; later passes
        // take them back from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.diary_list_item, parent, false);
            holder = new DiaryViewHolder();

            holder.subjectView = (TextView) convertView.findViewById(R.id.tvSubject);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.ivCheck);

            convertView.setTag(holder);
        } else holder = (DiaryViewHolder) convertView.getTag();

        // Position runs from 0 to size minus 1, as getCount reports it. getItem returns this same
        // Diary object, not a copy.
        Diary_pojo.data.Diary diary = diaries.get(position);

        holder.subjectView.setText(diary.subject);
        holder.titleView.setText(diary.title);
        // Shown as sent, as DiaryDetailDialog shows it.
        holder.dateView.setText(diary.due_date);

        // The same rule as DiaryDetailDialog: only "no", in any case, is not done. A null status
        // throws here.
        if (diary.is_completed.equalsIgnoreCase("no"))
            holder.statusIcon.setImageResource(R.drawable.ic_diary_undone);
        else
            holder.statusIcon.setImageResource(R.drawable.ic_diary_done);

        return convertView;
    }

    public class DiaryViewHolder {
        public TextView subjectView;
        public TextView titleView;
        public TextView dateView;
        public ImageView statusIcon;
    }
}
