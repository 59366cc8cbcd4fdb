/*
 * Feeds a ListView with per-subject exam scores from a list of ExamResult Subject_Scores entries.
 * getView sends each position through getItemViewType. Positions inside the list get a recycled
 * row showing the subject name and its "obtained / total" marks. Positions at or past the list
 * size go to getFooterView, where footerIndex decides between the progress_footer layout and an
 * empty zero-height view. The list is kept by reference, not copied.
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
import com.evvezo.smartschool.sagarenglish.modal.ExamResult;

import java.util.ArrayList;

public class ExamScoreAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<ExamResult.data.ExamScores.Subject_Scores> scores;
    /**
     * Position from which footer requests get an empty zero-height view instead of the progress
     * footer; while it is 0 the progress footer is always used.
     */
    public int footerIndex = 0;

    public ExamScoreAdapter(Activity activity, ArrayList<ExamResult.data.ExamScores.Subject_Scores> scores) {

        this.activity = activity;
        this.scores = scores;
    }

    @Override
    public int getCount() {
        return (scores.size());
    }

    @Override
    public Object getItem(int position) {
        if (getItemViewType(position) == 1)
            return scores.get(position);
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
     * Type 1 marks a score row and type 0 a footer slot: with 5 scores, positions 0 to 4 give 1
     * and position 5 or more gives 0. getItem, getItemId and isEnabled branch on this, so a footer
     * slot yields null, -1 and a disabled row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= scores.size())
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
            return (getScoreView(position, convertView, parent));
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == 1)
            return (true);
        else
            return (false);
    }

    public View getFooterView(int position, View convertView, ViewGroup parent) {
        // Example: with footerIndex 8, a request at position 9 gets a new TextView of height 0
        // that takes no space; with footerIndex 0 this branch is skipped.
        if (position >= footerIndex && footerIndex > 0) {
            TextView textView = new TextView(activity);
            textView.setHeight(0);
            textView.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            return (textView);
        }
        // A footer view handed back for reuse is returned as it is, so progress_footer is inflated
        // only when nothing is recycled.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().
                    inflate(R.layout.progress_footer, parent, false);
        }

        return (convertView);
    }

    public View getScoreView(final int position, View convertView, ViewGroup parent) {

        ScoreViewHolder holder;

        // A row is inflated only when there is no view to recycle; the holder kept as the tag
        // saves the findViewById lookups on later binds.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.resultscore_listitem, null);
            holder = new ScoreViewHolder();

            holder.subjectName = (TextView) convertView.findViewById(R.id.tv_subjectname);
            holder.score = (TextView) convertView.findViewById(R.id.tv_score);

            convertView.setTag(holder);
        } else holder = (ScoreViewHolder) convertView.getTag();

        holder.subjectName.setText(scores.get(position).Subject_name);

        // Marks are joined as text, so 45 out of 50 shows as "45 / 50".
        holder.score.setText(scores.get(position).obtained_marks + " / " + scores.get(position).total_marks);

        return convertView;
    }

    public class ScoreViewHolder {
        public TextView subjectName;
        public TextView score;
    }
}
