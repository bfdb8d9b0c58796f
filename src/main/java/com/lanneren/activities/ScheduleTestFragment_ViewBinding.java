/*
 * Connects the schedule fragment's view fields to the views of its inflated layout, and releases
 * them again. The constructor looks up each id in the given root and fails if a required view is
 * missing or, for typed fields, has the wrong class. unbind sets the same fields back to null so
 * the fragment no longer holds the old views.
 */
package com.lanneren.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class ScheduleTestFragment_ViewBinding implements Unbinder {
  private ScheduleTestFragment target;

  public ScheduleTestFragment_ViewBinding(ScheduleTestFragment target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    // The paper cards are kept as plain Views because later code only reaches their children by
    // id.
    target.paper1 = Utils.findRequiredView(source, R.id.paper_1, "field 'paper1'");
    target.paper2 = Utils.findRequiredView(source, R.id.paper_2, "field 'paper2'");
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.nQuestions = Utils.findRequiredViewAsType(source, R.id.n_questions, "field 'nQuestions'", TextView.class);
    target.totalMarks = Utils.findRequiredViewAsType(source, R.id.n_marks, "field 'totalMarks'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleTestFragment target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.paper1 = null;
    target.paper2 = null;
    target.description = null;
    target.date = null;
    target.progress = null;
    target.nQuestions = null;
    target.totalMarks = null;
  }
}
