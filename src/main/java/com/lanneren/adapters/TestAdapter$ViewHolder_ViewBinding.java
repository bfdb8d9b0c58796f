/*
 * Binds the views of a test row to a TestAdapter.ViewHolder and releases them on unbind. The five
 * TextViews and the duration container are required, so a layout missing any of them fails at bind
 * time with an exception naming the field. The lock icon and the action label are optional and
 * stay null when absent, which is why the adapter checks both for null.
 */
package com.lanneren.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class TestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestAdapter.ViewHolder target;

  public TestAdapter$ViewHolder_ViewBinding(TestAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textAction = Utils.findRequiredViewAsType(source, R.id.test_action, "field 'textAction'", TextView.class);
    target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.testInfo = Utils.findRequiredViewAsType(source, R.id.test_info, "field 'testInfo'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.test_duration, "field 'duration'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.test_date, "field 'date'", TextView.class);
    target.durationView = Utils.findRequiredView(source, R.id.duration_details, "field 'durationView'");
    // findOptionalViewAsType returns null rather than failing when the id is absent from the row.
    target.lock = Utils.findOptionalViewAsType(source, R.id.ic_lock, "field 'lock'", ImageView.class);
    target.testActionLabel = Utils.findOptionalViewAsType(source, R.id.test_label, "field 'testActionLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAction = null;
    target.testName = null;
    target.testInfo = null;
    target.duration = null;
    target.date = null;
    target.durationView = null;
    target.lock = null;
    target.testActionLabel = null;
  }
}
