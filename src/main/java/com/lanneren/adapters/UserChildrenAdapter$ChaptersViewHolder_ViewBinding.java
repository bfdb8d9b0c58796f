/*
 * Connects the name, roll number and description TextViews of a child-user row to a
 * ChaptersViewHolder. A view that is missing or of the wrong type fails the lookup with an
 * exception naming the field. unbind nulls all three fields and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.lanneren.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class UserChildrenAdapter$ChaptersViewHolder_ViewBinding implements Unbinder {
  private UserChildrenAdapter.ChaptersViewHolder target;

  public UserChildrenAdapter$ChaptersViewHolder_ViewBinding(UserChildrenAdapter.ChaptersViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'name'", TextView.class);
    target.rollNumber = Utils.findRequiredViewAsType(source, R.id.roll_number, "field 'rollNumber'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.user_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    UserChildrenAdapter.ChaptersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.rollNumber = null;
    target.description = null;
  }
}
