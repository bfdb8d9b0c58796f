/*
 * Connects TestListActivity's app bar and header icon fields to views in the given layout, and
 * sets them back to null on unbind.
 */
package com.lanneren.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;
import com.google.android.material.appbar.AppBarLayout;

public class TestListActivity_ViewBinding implements Unbinder {
  private TestListActivity target;

  public TestListActivity_ViewBinding(TestListActivity target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or has a different type, so a layout change
    // fails at bind time rather than later.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestListActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.icon = null;
  }
}
