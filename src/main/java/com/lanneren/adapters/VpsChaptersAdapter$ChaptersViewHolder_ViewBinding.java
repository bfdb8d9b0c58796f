/*
 * Looks up the required name TextView of a chapters row in the source view. A missing or mistyped
 * view fails with an exception naming the field. unbind does nothing.
 */
package com.lanneren.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class VpsChaptersAdapter$ChaptersViewHolder_ViewBinding implements Unbinder {
  public VpsChaptersAdapter$ChaptersViewHolder_ViewBinding(VpsChaptersAdapter$ChaptersViewHolder target,
      View source) {
    TextView name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
