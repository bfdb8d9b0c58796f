/*
 * ButterKnife binding for HomeFragment. The constructor finds each annotated view in the inflated
 * root by id and writes it into the fragment's package-private field. unbind sets every one of
 * those fields back to null. Views bound with findRequiredView keep the plain View type, while the
 * others are checked against the field's declared class. Both lookups throw when the id is missing
 * from the layout, naming the field.
 */
package com.lanneren.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recent_tests, "field 'recyclerView'", RecyclerView.class);
    target.durationLayout = Utils.findRequiredViewAsType(source, R.id.duration_layout, "field 'durationLayout'", RelativeLayout.class);
    // border, progressFill, testItemCard and upgradeCard are declared as View, so no type check is
    // needed.
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.testInfo = Utils.findRequiredViewAsType(source, R.id.test_info, "field 'testInfo'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.test_duration, "field 'duration'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.test_date, "field 'date'", TextView.class);
    target.progressFill = Utils.findRequiredView(source, R.id.progress_fill, "field 'progressFill'");
    target.timeleft = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'timeleft'", TextView.class);
    target.recentTests = Utils.findRequiredViewAsType(source, R.id.recent_tests_card, "field 'recentTests'", LinearLayout.class);
    target.testTypeList = Utils.findRequiredViewAsType(source, R.id.test_types, "field 'testTypeList'", RecyclerView.class);
    target.testItemCard = Utils.findRequiredView(source, R.id.test_action_card, "field 'testItemCard'");
    target.upgradeCard = Utils.findRequiredView(source, R.id.upgrade_card, "field 'upgradeCard'");
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.durationLayout = null;
    target.border = null;
    target.testName = null;
    target.testInfo = null;
    target.duration = null;
    target.date = null;
    target.progressFill = null;
    target.timeleft = null;
    target.recentTests = null;
    target.testTypeList = null;
    target.testItemCard = null;
    target.upgradeCard = null;
  }
}
