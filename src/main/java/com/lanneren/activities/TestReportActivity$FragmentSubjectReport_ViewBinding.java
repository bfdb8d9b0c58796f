/*
 * Fills the six result TextView fields of a FragmentSubjectReport from the fragment's inflated
 * view, and clears them again on unbind. The ids here are the same ones the activity's own binding
 * uses, but each binding looks them up only inside its own view tree. The fragment calls this
 * through ButterKnife.bind(this, view) in onCreateView, before it writes the subject's numbers.
 */
package com.lanneren.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class TestReportActivity$FragmentSubjectReport_ViewBinding implements Unbinder {
  private TestReportActivity.FragmentSubjectReport target;

  public TestReportActivity$FragmentSubjectReport_ViewBinding(
      TestReportActivity.FragmentSubjectReport target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or is not a TextView, so a report_details layout
    // without one of these ids fails as soon as the fragment binds.
    target.marksObtained = Utils.findRequiredViewAsType(source, R.id.marks, "field 'marksObtained'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.unattempts = Utils.findRequiredViewAsType(source, R.id.unattempted, "field 'unattempts'", TextView.class);
    target.negativeMarks = Utils.findRequiredViewAsType(source, R.id.wrongMarks, "field 'negativeMarks'", TextView.class);
    target.incorrect = Utils.findRequiredViewAsType(source, R.id.incorrect_questions, "field 'incorrect'", TextView.class);
    target.attempted = Utils.findRequiredViewAsType(source, R.id.attempted_questions, "field 'attempted'", TextView.class);
  }

  @Override
  public void unbind() {
    TestReportActivity.FragmentSubjectReport target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marksObtained = null;
    target.rank = null;
    target.unattempts = null;
    target.negativeMarks = null;
    target.incorrect = null;
    target.attempted = null;
  }
}
