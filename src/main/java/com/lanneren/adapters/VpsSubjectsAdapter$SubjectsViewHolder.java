/*
 * A RecyclerView holder that registers itself as a click listener; its onClick handler does
 * nothing.
 */
package com.lanneren.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class VpsSubjectsAdapter$SubjectsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	protected VpsSubjectsAdapter$SubjectsViewHolder() {
		super(null);
	}

	@Override
	public void onClick(View v) {
	}
}
