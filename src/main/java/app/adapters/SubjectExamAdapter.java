/*
 * Feeds a ListView with one subject's exams, each row showing the exam name, a reformatted start
 * date, the marks and optional percentage and grade, plus class and division highs. getView routes
 * each position by getItemViewType. Positions inside the exams list get a recycled exam row, and
 * positions at or past its size go to getFooterView. There, footerIndex picks between the
 * progress_footer layout and an empty zero-height view. Score data is read from each exam's nested
 * Subject_Scores object on every bind.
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
import com.evvezo.smartschool.sagarenglish.modal.SubjectWiseExam_pojo;

import java.util.ArrayList;

import app.util.AppUtils;

public class SubjectExamAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<SubjectWiseExam_pojo.data.Subjects.Exams> exams;
    /**
     * Position from which footer requests get an empty zero-height view instead of the progress
     * footer; 0 keeps the progress footer in use.
     */
    public int footerIndex = 0;

    public SubjectExamAdapter(Activity activity, ArrayList<SubjectWiseExam_pojo.data.Subjects.Exams> exams) {

        this.activity = activity;
        this.exams = exams;
    }

    @Override
    public int getCount() {
        return (exams.size());
    }

    @Override
    public Object getItem(int position) {
        if (getItemViewType(position) == 1)
            return exams.get(position);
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
     * Type 1 is an exam row and type 0 a footer slot: with 4 exams, positions 0 to 3 give 1 and 4
     * or more give 0. getItem, getItemId and isEnabled follow it, returning null, -1 and false for
     * footer slots.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= exams.size())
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
            return (getExamView(position, convertView, parent));
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == 1)
            return (true);
        else
            return (false);
    }

    public View getFooterView(int position, View convertView, ViewGroup parent) {
        // Example: footerIndex 6 and position 6 give a new TextView of height 0; footerIndex 0
        // skips this and serves the progress footer.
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

    public View getExamView(final int position, View convertView, ViewGroup parent) {

        ExamViewHolder holder;

        // Only a missing convertView inflates resultsubjectwise_listitem and looks up all seven
        // views once; recycled rows take the holder from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.resultsubjectwise_listitem, null);
            holder = new ExamViewHolder();

            holder.examName = (TextView) convertView.findViewById(R.id.tv_examname);
            holder.examDate = (TextView) convertView.findViewById(R.id.tv_examdate);
            holder.obtainedMarks = (TextView) convertView.findViewById(R.id.tv_obtainedmarks);
            holder.percentage = (TextView) convertView.findViewById(R.id.tv_percentage);
            holder.grade = (TextView) convertView.findViewById(R.id.tv_grade);
            holder.highestInClass = (TextView) convertView.findViewById(R.id.tv_highestinclass);
            holder.highestInDivision = (TextView) convertView.findViewById(R.id.tv_highestindevision);

            convertView.setTag(holder);
        } else holder = (ExamViewHolder) convertView.getTag();

        holder.examName.setText(exams.get(position).exam_name);

        // The start date goes through AppUtils.convertDateFormat with the patterns "dd-MM-yyyy"
        // and "dd MMM, yyyy", and the result is set directly without an emptiness check.
        holder.examDate.setText(AppUtils.convertDateFormat("dd-MM-yyyy", "dd MMM, yyyy", exams.get(position).startdate));

        // Obtained and total marks are joined as text, so 18 of 25 shows as "18 / 25".
        holder.obtainedMarks.setText(exams.get(position).Subject_Scores.obtained_marks + " / " + exams.get(position).Subject_Scores.total_marks);

        // An empty percentage hides the line with INVISIBLE, which keeps its space so the rows
        // stay the same height.
        if (exams.get(position).Subject_Scores.percentage.equals(""))
            holder.percentage.setVisibility(View.INVISIBLE);
        else {
            // The view is made VISIBLE again because a recycled row may have been hidden for an
            // exam with no percentage.
            holder.percentage.setVisibility(View.VISIBLE);
            holder.percentage.setText("Percentage: " + exams.get(position).Subject_Scores.percentage);
        }

        // Grade follows the same rule as percentage: an empty value hides the line with INVISIBLE,
        // and any other value restores VISIBLE before the text is set.
        if (exams.get(position).Subject_Scores.grade.equals(""))
            holder.grade.setVisibility(View.INVISIBLE);
        else {
            holder.grade.setVisibility(View.VISIBLE);
            holder.grade.setText("Grade: " + exams.get(position).Subject_Scores.grade);
        }

        // The class and division highs are always shown, with no emptiness check, unlike
        // percentage and grade.
        holder.highestInClass.setText("Highest In Class: " + exams.get(position).Subject_Scores.HigestInClass);

        holder.highestInDivision.setText("Highest In Division: " + exams.get(position).Subject_Scores.HighestInDivision);

        return convertView;
    }

    public class ExamViewHolder {
        public TextView examName;
        public TextView examDate;
        public TextView obtainedMarks;
        public TextView percentage;
        public TextView grade;
        public TextView highestInClass;
        public TextView highestInDivision;
    }
}
