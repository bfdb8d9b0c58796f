/*
 * Connects an AttachmentsHolder's two TextViews to its row view and clears them again. The
 * constructor fills name and action from the source view. unbind nulls both fields and the target,
 * so each binding can be unbound only once.
 */
package com.lanneren.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class AttachmentsAdapter$AttachmentsHolder_ViewBinding implements Unbinder {
  private AttachmentsAdapter.AttachmentsHolder target;

  public AttachmentsAdapter$AttachmentsHolder_ViewBinding(AttachmentsAdapter.AttachmentsHolder target, View source) {
    this.target = target;

    // The third argument names the field in the exception thrown when the row lacks this id or the
    // view there is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'name'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.test_action, "field 'action'", TextView.class);
  }

  @Override
  public void unbind() {
    AttachmentsAdapter.AttachmentsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.action = null;
  }
}
