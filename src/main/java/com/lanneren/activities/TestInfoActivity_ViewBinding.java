/*
 * Links the test info activity's view fields to its layout, wires the start button to onStartTest,
 * and undoes both on unbind. The constructor fails at once when any required view is missing or,
 * for typed fields, has the wrong class. The button is kept in its own field so unbind can still
 * remove its listener after the target's fields are cleared.
 */
package com.lanneren.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanneren.R;
import com.google.android.material.appbar.AppBarLayout;

public class TestInfoActivity_ViewBinding implements Unbinder {
  private TestInfoActivity target;

  private View viewStartTest;

  public TestInfoActivity_ViewBinding(final TestInfoActivity target, View source) {
    this.target = target;

    View view;
    target.instructionsLayout = Utils.findRequiredViewAsType(source, R.id.instructions_layout, "field 'instructionsLayout'", LinearLayout.class);
    target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.key = Utils.findRequiredViewAsType(source, R.id.test_key, "field 'key'", EditText.class);
    view = Utils.findRequiredView(source, R.id.starTestButton, "method 'onStartTest'");
    viewStartTest = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not validate the key twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTest();
      }
    });
  }

  @Override
  public void unbind() {
    TestInfoActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instructionsLayout = null;
    target.testName = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.icon = null;
    target.key = null;

    // Removing the listener drops the reference to the activity held by the anonymous listener.
    viewStartTest.setOnClickListener(null);
    viewStartTest = null;
  }
}
