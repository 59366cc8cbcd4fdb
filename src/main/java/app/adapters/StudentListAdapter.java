/*
 * Feeds a ListView with a parent's children, each row showing the full name, standard and
 * division, and a reformatted date of birth. getView routes each position through getItemViewType.
 * Positions inside the children list get a recycled student row, and positions at or past its size
 * go to getFooterView. There, the externally set footerIndex chooses between the progress_footer
 * layout and an empty zero-height view. The children list is kept by reference, not copied.
 */
package app.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.UserInfo;

import java.util.ArrayList;

import app.util.AppUtils;

public class StudentListAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<UserInfo.data.Parents.children> children;
    /**
     * Position from which footer requests get a zero-height empty view instead of the progress
     * footer; while it is 0 the progress footer is always returned.
     */
    public int footerIndex = 0;

    public StudentListAdapter(Activity activity, ArrayList<UserInfo.data.Parents.children> children) {
        this.activity = activity;
        this.children = children;
    }

    @Override
    public int getCount() {
        return (children.size());
    }

    @Override
    public Object getItem(int position) {
        if (getItemViewType(position) == 1)
            return (children.get(position));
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
     * Type 1 is a student row and type 0 a footer slot: with 2 children, positions 0 and 1 give 1
     * and 2 or more give 0. getItem, getItemId and isEnabled use it to return null, -1 and false
     * for footer slots.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= children.size())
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
            return (getStudentView(position, convertView, parent));
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == 1)
            return (true);
        else
            return (false);
    }

    public View getFooterView(int position, View convertView, ViewGroup parent) {
        // Example: footerIndex 5 and position 7 return a fresh TextView of height 0; with
        // footerIndex 0 the progress footer is inflated, or the recycled one is reused.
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

    public View getStudentView(final int position, View convertView, ViewGroup parent) {

        StudentViewHolder holder;

        // Only a missing convertView inflates student_list_item; recycled rows reuse the holder in
        // the tag, so every bind below must reset text and visibility.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.student_list_item, null);
            holder = new StudentViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_studentName);
            holder.standardView = (TextView) convertView.findViewById(R.id.tv_standard);
            holder.dateOfBirthView = (TextView) convertView.findViewById(R.id.tv_dateofbirth);

            convertView.setTag(holder);
        } else holder = (StudentViewHolder) convertView.getTag();

        // The three name parts are joined with single spaces, so "A", "B" and "C" show as "A B C";
        // an empty middle name leaves a double space.
        holder.nameView.setText(children.get(position).first_name + " " + children.get(position).middle_name + " " + children.get(position).last_name);

        // Standard and division share one line with two spaces between them, for example
        // "Standard: 5  Division: B".
        holder.standardView.setText("Standard: " + children.get(position).standard + "  " + "Division: " + children.get(position).division);

        // With no date of birth, or an empty result from the conversion, the date line is hidden
        // with INVISIBLE, which keeps the row height.
        if (children.get(position).date_of_birth != null) {
            // AppUtils.convertDateFormat runs twice with the patterns "yyyy-MM-dd" and "dd MMM,
            // yyyy": once for this emptiness check and once for the shown text.
            if (!AppUtils.convertDateFormat("yyyy-MM-dd", "dd MMM, yyyy", children.get(position).date_of_birth).equals("")) {
                // VISIBLE must be set again because a recycled row may have been made INVISIBLE
                // for a previous child.
                holder.dateOfBirthView.setVisibility(View.VISIBLE);
                holder.dateOfBirthView.setText("Date of Birth: "+AppUtils.convertDateFormat("yyyy-MM-dd", "dd MMM, yyyy", children.get(position).date_of_birth));
            } else
                holder.dateOfBirthView.setVisibility(View.INVISIBLE);
        } else
            holder.dateOfBirthView.setVisibility(View.INVISIBLE);

        return convertView;
    }

    /* Student list Style code*/

    public class StudentViewHolder {
        public TextView nameView;
        public TextView standardView;
        public TextView dateOfBirthView;
    }
}
