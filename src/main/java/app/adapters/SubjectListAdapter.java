/*
 * Lists subject names for an exam, one text row per subject. getItemViewType marks positions below
 * the list size as subject rows (type 1) and the rest as footer rows (type 0). getItem, getItemId
 * and isEnabled give the subject, its position and true only for subject rows. Subject rows reuse
 * views through a SubjectViewHolder kept in the view's tag.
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

public class SubjectListAdapter extends BaseAdapter {
	public Activity activity;
	public ArrayList<SubjectWiseExam_pojo.data.Subjects> subjects;
	/**
	 * This is the footer cutoff. When it is positive, footer positions at or past it get a
	 * zero-height view instead of the progress footer.
	 */
	public int limit = 0;

	public SubjectListAdapter(Activity a, ArrayList<SubjectWiseExam_pojo.data.Subjects> Subjects,
			String standard, String divison) {
		activity = a;
		subjects = Subjects;

	}

	public class SubjectViewHolder {
		public TextView subjectText;

	}

	public int getCount() {
		return subjects.size();
	}

	public Object getItem(int position) {
		// Stays null for a footer position, so callers must check before using it.
		SubjectWiseExam_pojo.data.Subjects selected_subject = null;

		int type = getItemViewType(position);

		if (type == 1) {

			selected_subject = subjects.get(position);

		}
		return selected_subject;
	}

	public long getItemId(int position) {
		// -1 marks a footer position, while subject rows use their position as their id.
		int item_id = -1;

		int type = getItemViewType(position);

		if (type == 1) {

			item_id = position;

		}

		return item_id;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 subjects, positions 0 to 2 give type 1 and position 3 gives type 0.
		if (position >= subjects.size())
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
			v = getSubjectView(position, convertView, parent);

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

	public View getSubjectView(int position, View convertView, ViewGroup parent) {

		SubjectViewHolder holder;
		if (convertView == null) {
			holder = new SubjectViewHolder();

			LayoutInflater inflator = LayoutInflater.from(activity);
			convertView = inflator.inflate(R.layout.subject_list_item, null);

			holder.subjectText = (TextView)convertView.findViewById(R.id.tv_subject);

			convertView.setTag(holder);
		} else {
			holder = (SubjectViewHolder) convertView.getTag();
		}

		// Each row shows only the subject's name, for example "Maths" for a subject whose
		// subject_name is Maths.
		holder.subjectText.setText(subjects.get(position).subject_name);

		return convertView;
	}

	public View getFooterView(int position, View convertView, ViewGroup parent) {
		// With limit 8, footer position 8 gets a new zero-height, centred TextView. With limit 0,
		// the progress_footer layout is inflated once and then reused through convertView.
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
