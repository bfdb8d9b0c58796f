/*
 * Lists test-wise results as rows of name, total marks and rank. setResults replaces the list by
 * reference and redraws every row. Before it runs the list is empty, so no rows show. ButterKnife
 * binds each holder's three TextViews from the inflated rank-table layout.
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
import com.lanneren.models.TestWiseResult;

import java.util.ArrayList;

public class TableRankMarksAdapter extends RecyclerView.Adapter<TableRankMarksAdapter.SubjectsMarkRankViewHolder> {

	private ArrayList<TestWiseResult> results = new ArrayList<>();

	@Override
	public int getItemCount() {
		return results.size();
	}

	@Override
	public void onBindViewHolder(SubjectsMarkRankViewHolder holder, int position) {
		TestWiseResult result = results.get(position);
		holder.name.setText(result.getName());
		// Joining with an empty string hands setText a String rather than the raw number.
		holder.marks.setText(result.getTotalMarks()+"");
		holder.rank.setText("" + result.getRank());
	}

	@Override
	public SubjectsMarkRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.item_test_table_ranks, parent, false);
		return new SubjectsMarkRankViewHolder(view);
	}

	public void setResults(ArrayList<TestWiseResult> results) {
		// The argument must not be null, because getItemCount calls size on it without a check.
		this.results = results;
		notifyDataSetChanged();
	}

	public class SubjectsMarkRankViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.name)
		TextView name;

		@BindView(R.id.marks)
		TextView marks;

		@BindView(R.id.rank)
		TextView rank;

		public SubjectsMarkRankViewHolder(View itemView) {

			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
