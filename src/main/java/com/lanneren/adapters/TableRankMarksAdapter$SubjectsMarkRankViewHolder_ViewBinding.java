/*
 * Looks up the name, marks and rank TextViews of a rank-table row and stores them in a
 * SubjectsMarkRankViewHolder. A view that is missing or of the wrong type fails the lookup with an
 * exception naming the field. Calling unbind after an earlier unbind throws IllegalStateException.
 */
package com.lanneren.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class TableRankMarksAdapter$SubjectsMarkRankViewHolder_ViewBinding implements Unbinder {
  private TableRankMarksAdapter.SubjectsMarkRankViewHolder target;

  public TableRankMarksAdapter$SubjectsMarkRankViewHolder_ViewBinding(
      TableRankMarksAdapter.SubjectsMarkRankViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.marks = Utils.findRequiredViewAsType(source, R.id.marks, "field 'marks'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
  }

  @Override
  public void unbind() {
    TableRankMarksAdapter.SubjectsMarkRankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.marks = null;
    target.rank = null;
  }
}
