/*
 * Binds the TestReportActivity view fields and wires the view-key and back buttons to showKey and
 * onback. The two clickable views are kept in fields so unbind can detach their listeners as well
 * as null the activity's fields. The constructor runs from ButterKnife.bind(this) in onCreate,
 * after the layout is set.
 */
package com.lanneren.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanneren.R;
import com.google.android.material.tabs.TabLayout;

public class TestReportActivity_ViewBinding implements Unbinder {
  private TestReportActivity target;

  private View viewKeyButton;

  private View backButton;

  public TestReportActivity_ViewBinding(final TestReportActivity target, View source) {
    this.target = target;

    target.subjectTabs = Utils.findRequiredViewAsType(source, R.id.subject_tabs, "field 'subjectTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.questions = Utils.findRequiredViewAsType(source, R.id.n_questions, "field 'questions'", TextView.class);
    target.marks = Utils.findRequiredViewAsType(source, R.id.n_marks, "field 'marks'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.test_durationr, "field 'duration'", TextView.class);
    // These four ids are also used by the subject fragment's layout, but here they resolve within
    // the activity's own layout.
    target.marksObtained = Utils.findRequiredViewAsType(source, R.id.marks, "field 'marksObtained'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.unattempts = Utils.findRequiredViewAsType(source, R.id.unattempted, "field 'unattempts'", TextView.class);
    target.negativeMarks = Utils.findRequiredViewAsType(source, R.id.wrongMarks, "field 'negativeMarks'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the view-key TextView is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.view_key, "field 'testSolutions' and method 'showKey'");
    target.testSolutions = Utils.castView(view, R.id.view_key, "field 'testSolutions'", TextView.class);
    viewKeyButton = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not start MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showKey();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.zerocase, "field 'error'", TextView.class);
    target.incorrect = Utils.findRequiredViewAsType(source, R.id.incorrect_questions, "field 'incorrect'", TextView.class);
    target.attempted = Utils.findRequiredViewAsType(source, R.id.attempted_questions, "field 'attempted'", TextView.class);
    // The back button has no field, only a handler, so the view is kept in backButton just to
    // detach its listener later.
    view = Utils.findRequiredView(source, R.id.back, "method 'onback'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onback();
      }
    });
  }

  @Override
  public void unbind() {
    TestReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.subjectTabs = null;
    target.viewPager = null;
    target.toolbar = null;
    target.name = null;
    target.questions = null;
    target.marks = null;
    target.date = null;
    target.duration = null;
    target.marksObtained = null;
    target.rank = null;
    target.unattempts = null;
    target.negativeMarks = null;
    target.testSolutions = null;
    target.progress = null;
    target.error = null;
    target.incorrect = null;
    target.attempted = null;

    // Removing the listeners drops their hold on the activity through the captured target, and
    // they can no longer call showKey or onback after unbind.
    viewKeyButton.setOnClickListener(null);
    viewKeyButton = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
