/*
 * Lists a user's children, one row each with the name, the id and a program | section | branch
 * line. Taps on a row are reported by adapter position to the PageSelectionView given at
 * construction. setChildren swaps the list and redraws all rows; before that the list is empty and
 * shows nothing.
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
import com.lanneren.views.PageSelectionView;
import com.lanneren.models.Child;

import java.util.ArrayList;
import java.util.List;

public class UserChildrenAdapter extends RecyclerView.Adapter<UserChildrenAdapter.ChaptersViewHolder> {

	private List<Child> children = new ArrayList<>();
    private PageSelectionView listener;

    public UserChildrenAdapter(PageSelectionView listener) {
        this.listener = listener;
    }

    @Override
	public int getItemCount() {
		return children.size();
	}

	@Override
	public void onBindViewHolder(ChaptersViewHolder holder, int position) {
		Child child = children.get(position);
		holder.name.setText(child.getName());
		// The id sits in its own TextView with a leading separator. String concatenation writes a
		// null id as "null", giving " | null".
		holder.rollNumber.setText(" | " + child.getId());
		// The same applies to the description, where null program, section or branch names appear
		// as "null".
		holder.description.setText(child.getProgramName() +
                " | " + child.getSectionName()+" | " + child.getBranchName());
	}

	@Override
	public ChaptersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.child_user_item, parent, false);
		return new ChaptersViewHolder(view, listener);
	}

	public void setChildren(List<Child> children) {
		this.children = children;
		notifyDataSetChanged();
	}

	static class ChaptersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.user_name)
		TextView name;

		@BindView(R.id.user_description)
		TextView description;

		@BindView(R.id.roll_number)
		TextView rollNumber;

        private PageSelectionView listener;

		public ChaptersViewHolder(View itemView, PageSelectionView listener) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
            this.listener = listener;
		}

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a tap during a pending
            // data change, and that value reaches the listener unchanged.
            listener.onPositionChanged(getAdapterPosition());
        }
    }
}
