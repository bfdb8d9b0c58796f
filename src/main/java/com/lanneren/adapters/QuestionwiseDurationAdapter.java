/*
 * Lists per-question results, one row each showing question number, answer, key, marks and time
 * taken. setData replaces the list and the attempts count together and then redraws all rows. The
 * list starts empty, so nothing shows before the first call. The attempts value only decides
 * whether the key column shows the real key or a dash.
 */
package com.lanneren.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;
import com.lanneren.models.QuestionDuration;

import java.util.ArrayList;

public class QuestionwiseDurationAdapter extends RecyclerView.Adapter<QuestionwiseDurationAdapter.ChaptersViewHolder> {

	private ArrayList<QuestionDuration> durations = new ArrayList<>();
	private int attempts;

	@Override
	public int getItemCount() {
		return durations.size();
	}

	@Override
	public void onBindViewHolder(ChaptersViewHolder holder, int position) {
		QuestionDuration duration = durations.get(position);
		// Concatenating with "" turns the value into a String before it reaches setText.
		holder.qNo.setText(duration.getQuestion_no() + "");
		// The key is shown only when attempts is zero or less. For example, attempts 0 shows the
		// key and attempts 2 shows "-".
		if (attempts <= 0) {
			holder.key.setText(duration.getKey());
		} else {
			holder.key.setText("-");
		}
		holder.duration.setText(duration.getTime_taken());
		holder.marks.setText(duration.getMarks_awarded() + "");
		holder.answer.setText(duration.getAnswer());
	}

	@Override
	public ChaptersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.item_test_duration_analytics, parent, false);
		return new ChaptersViewHolder(view);
	}

	public void setData(ArrayList<QuestionDuration> durations, int attempts) {
		this.durations = durations;
		this.attempts = attempts;
		notifyDataSetChanged();
	}

	static class ChaptersViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.question_number)
		TextView qNo;

		@BindView(R.id.answer)
		TextView answer;

		@BindView(R.id.key)
		TextView key;

		@BindView(R.id.marks)
		TextView marks;

		@BindView(R.id.duration)
		TextView duration;

		public ChaptersViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
