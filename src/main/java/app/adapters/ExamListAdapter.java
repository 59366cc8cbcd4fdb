/*
 * Shows a list of exams in which each row gives the exam name, its start date, and the standard
 * and division passed to the constructor, which are the same on every row. getItemViewType splits
 * positions into exam rows (below the list size) and footer rows (at or past it). getView,
 * getItem, getItemId and isEnabled all branch on that type, and footer positions give null, -1 and
 * not enabled. Exam rows reuse views through an ExamViewHolder kept in the view's tag.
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
import com.evvezo.smartschool.sagarenglish.modal.Examlist_pojo;

import java.util.ArrayList;

public class ExamListAdapter extends BaseAdapter {
	public Activity activity;
	public ArrayList<Examlist_pojo.data.Exams> exams;

	public String standard;
	public String division;
	/**
	 * This is the footer cutoff. When it is positive, footer positions at or past it get a
	 * zero-height view instead of the progress footer; 0 turns the cutoff off.
	 */
	public int limit = 0;

	public ExamListAdapter(Activity a, ArrayList<Examlist_pojo.data.Exams> examList,
			String standard, String divison) {
		activity = a;
		exams = examList;
		this.standard = standard;
		this.division = divison;

	}

	public class ExamViewHolder {
		public TextView nameText;
		public TextView standardText;
		public TextView dateText;


	}

	public int getCount() {
		return exams.size();
	}

	public Object getItem(int position) {
		// Stays null unless the position is an exam row, so a caller must check before using it.
		Examlist_pojo.data.Exams selected_exam = null;

		int type = getItemViewType(position);

		if (type == 1) {

			selected_exam = exams.get(position);

		} 
		return selected_exam;
	}

	public long getItemId(int position) {
		int item_id = -1;

		int type = getItemViewType(position);

		if (type == 1) {

			item_id = position;

		}

		return item_id;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 marks a footer position and type 1 an exam row. With 5 exams, position 4 gives 1
		// and position 5 gives 0.
		if (position >= exams.size())
			return 0;
		else
			return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		int type = getItemViewType(position);

		if (type == 0)
			v = getFooterView(position, convertView, parent);
		else
			v = getExamView(position, convertView, parent);

		return v;
	}

	public boolean isEnabled(int position) {
		int type = getItemViewType(position);
		if (type != 1)
			return false;
		else
			return true;
	}

	public int getViewTypeCount() {
		return 1;
	}

	

	public View getExamView(int position, View convertView, ViewGroup parent) {

		ExamViewHolder holder;
		if (convertView == null) {
			holder = new ExamViewHolder();

			LayoutInflater inflator = LayoutInflater.from(activity);
			convertView = inflator.inflate(R.layout.exam_list_item, null);

			holder.nameText = (TextView)convertView.findViewById(R.id.tv_studentName);
			holder.standardText =((TextView) convertView.findViewById(R.id.tv_standard));
			holder.dateText = (TextView)convertView.findViewById(R.id.tv_dateofbirth);
			

			convertView.setTag(holder);
		} else {
			holder = (ExamViewHolder) convertView.getTag();
		}

		// Each text is prefixed with its label, so an exam named Unit Test shows "Exam Name: Unit
		// Test".
		holder.nameText.setText("Exam Name: "+exams.get(position).name);
		holder.standardText.setText("Standard: "+standard+"  Division: "+division);
		holder.dateText.setText("Exam Date: "+exams.get(position).start_date);
		

		return convertView;
	}


	public View getFooterView(int position, View convertView, ViewGroup parent) {
		// With limit 10, position 10 gets a new zero-height TextView built on every call. With
		// limit 0, the progress_footer layout is inflated once and then reused through
		// convertView.
		if (position >= limit && limit > 0) {
			TextView v = new TextView(activity);
			v.setHeight(0);

			v.setGravity(Gravity.CENTER);
			return v;
		}

		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.progress_footer, parent,
					false);
		}
		return convertView;
	}

}
