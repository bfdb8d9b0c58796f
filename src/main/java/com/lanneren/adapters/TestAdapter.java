/*
 * Lists tests and sends taps on a row, as adapter positions, to a PageSelectionView. The
 * showRecent flag picks one row layout for all rows. All display options are fixed at
 * construction, and setTests swaps the list and redraws. Each bound row shows the upper-cased
 * name, the description, an optional end time and the start time. showLock decides both whether
 * the status icon appears and whether the duration block is hidden.
 */
package com.lanneren.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;
import com.lanneren.views.PageSelectionView;
import com.lanneren.models.TestItem;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {

	private List<TestItem> tests = new ArrayList<>();
	private boolean hasAccess;
	private Context context;
	/**
	 * showRecent is read only when holders are created, so all rows share one layout and no view
	 * type is needed.
	 */
	private boolean showRecent;
	private boolean showAssessment;
    private boolean showLock;
    private PageSelectionView listener;

	public TestAdapter(Context context, boolean showLock, boolean hasAccess, boolean showRecent, boolean showAssessment, PageSelectionView listener) {
		this.context = context;
		this.showRecent = showRecent;
		this.showAssessment = showAssessment;
		this.hasAccess = hasAccess;
		this.showLock = showLock;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return tests.size();
	}

    @Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		TestItem test = tests.get(position);
		// getName must not return null, because toUpperCase is called on it directly.
		holder.testName.setText(test.getName().toUpperCase());
		holder.testInfo.setText(test.getDescription());
		// TextUtils.isEmpty treats null as empty, so the end time is written only when one is
		// present; otherwise a recycled row's old end time is cleared.
		if (!TextUtils.isEmpty(test.getEndsOn()))
			holder.duration.setText("End Time: " + test.getEndsOn());
		else
			holder.duration.setText("");
		// lock is null when the inflated layout has no ic_lock view, and the icon logic is then
		// skipped.
		if (holder.lock != null) {
		    if(showLock) {
                holder.lock.setVisibility(View.VISIBLE);
                // When showLock is on, a locked test gets the lock icon. Otherwise showAssessment
                // picks the assessment icon, and in any other case the test gets the play icon;
                // for example, an unlocked test with showAssessment false shows play.
                if(test.isLocked()) {
                    holder.lock.setImageResource(R.drawable.ic_lock);
                }else if (showAssessment) {
                    holder.lock.setImageResource(R.drawable.ic_assessment);
                }else {
                    holder.lock.setImageResource(R.drawable.ic_play);
                }
            }else {
                holder.lock.setVisibility(View.GONE);
            }
        }
		// Both branches set the visibility on every bind so a recycled row never keeps its earlier
		// state. With showLock on, the icon takes the place of the duration block.
		if (showLock) {
            holder.durationView.setVisibility(View.GONE);
        } else {
            holder.durationView.setVisibility(View.VISIBLE);
        }
		// String concatenation writes a null start time as "Start Time: null".
		holder.date.setText("Start Time: " + test.getStartsOn());
		holder.textAction.setText("View Details");
		if (holder.testActionLabel != null) {
			holder.testActionLabel.setText("View Details");
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (!showRecent) {
			itemView = inflater.inflate(R.layout.item_test_list, parent, false);
		} else {
			itemView = inflater.inflate(R.layout.item_test_list_recent, parent, false);
		}
		return new ViewHolder(itemView, showAssessment, listener);
	}

	public void setTests(List<TestItem> tests) {
		this.tests = tests;
		notifyDataSetChanged();
	}

	static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.test_action)
		TextView textAction;

		@BindView(R.id.test_name)
		TextView testName;

		@BindView(R.id.test_info)
		TextView testInfo;

		@BindView(R.id.test_duration)
		TextView duration;

		@BindView(R.id.test_date)
		TextView date;

        @BindView(R.id.duration_details)
        View durationView;

        @BindView(R.id.ic_lock)
        ImageView lock;


        @BindView(R.id.test_label)
        TextView testActionLabel;
        private PageSelectionView listener;

        public ViewHolder(View itemView, boolean showAssessmentDetails, PageSelectionView listener) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			// The position is RecyclerView.NO_POSITION (-1) if the row is tapped during a pending
			// data change, and it is forwarded unchanged.
			listener.onPositionChanged(getAdapterPosition());
		}
	}
}
