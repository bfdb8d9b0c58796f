/*
 * Looks up the required name TextView of a subjects row in the source view. A missing or mistyped
 * view fails with an exception naming the field. unbind does nothing.
 */
package com.lanneren.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class VpsSubjectsAdapter$SubjectsViewHolder_ViewBinding implements Unbinder {
  public VpsSubjectsAdapter$SubjectsViewHolder_ViewBinding(VpsSubjectsAdapter$SubjectsViewHolder target,
      View source) {
    TextView name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
