/*
 * Shows either subject averages or test-wise results as rows made of a single TextView. setData
 * fills the subject averages and chooses whether each row shows the rank or the marks. The
 * showTestWise flag drives the item count, the view type and the row text together, so all rows in
 * one pass use the same mode and the same list.
 */
package com.lanneren.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanneren.R;
import com.lanneren.models.SubjectWiseAvgs;
import com.lanneren.models.TestWiseResult;

import java.util.ArrayList;
import java.util.List;

public class SubjectResultsAdapter extends RecyclerView.Adapter<SubjectResultsAdapter.ResultViewHolder> {

	private ArrayList<TestWiseResult> testResults;

	private List<SubjectWiseAvgs> subjectAvgs = new ArrayList<>();
	private boolean showRank, showTestWise;

	@Override
	public int getItemCount() {
		// The count must come from the same list that onBindViewHolder reads, so it follows the
		// same flag; otherwise get(position) could run past the end of the list.
		if (showTestWise) {
			return testResults.size();
		} else {
			return subjectAvgs.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// In onCreateViewHolder, view type 1 selects the rank-table layout and view type 0 selects
		// the plain text layout.
		if (showTestWise)
			return 1;
		else
			return 0;
	}

	/**
	 * itemView is cast to TextView, so both inflated layouts need a TextView root. The typeface is
	 * reset to normal first so a recycled row does not keep an earlier style.
	 */
	@Override
	public void onBindViewHolder(ResultViewHolder holder, int position) {
		((TextView) holder.itemView).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		if (showTestWise){
			TestWiseResult result = testResults.get(position);
			((TextView)holder.itemView).setText(result.getName()+" : "+result.getTotalMarks()+" : "+result.getRank());
		} else {
			SubjectWiseAvgs avg = subjectAvgs.get(position);
			// With showRank true a row reads like "Maths : 3"; otherwise it reads like "Maths :
			// 78".
			if (showRank) {
				((TextView) holder.itemView).setText(avg.getName() + " : " + avg.getRank());
			} else {
				((TextView) holder.itemView).setText(avg.getName() + " : " + avg.getMarks());
			}
		}
	}

	@Override
	public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if (viewType == 1) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_test_table_ranks, parent, false);
		} else {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_text_view, parent, false);
		}
		return new ResultViewHolder(view);
	}

	public void setData(List<SubjectWiseAvgs> avgs, boolean showRank) {
		this.subjectAvgs = avgs;
		this.showRank = showRank;
		notifyDataSetChanged();
	}

	public class ResultViewHolder extends RecyclerView.ViewHolder {

		public ResultViewHolder(View itemView) {
			super(itemView);

		}
	}
}
