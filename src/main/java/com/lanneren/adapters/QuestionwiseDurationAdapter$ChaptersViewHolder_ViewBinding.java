/*
 * Connects the five TextViews of a question-duration row to a ChaptersViewHolder and clears them
 * again. The constructor looks each one up by id in the source view and fails with an exception
 * naming the field if a view is missing or is not a TextView. unbind nulls all five fields and the
 * target.
 */
package com.lanneren.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class QuestionwiseDurationAdapter$ChaptersViewHolder_ViewBinding implements Unbinder {
  private QuestionwiseDurationAdapter.ChaptersViewHolder target;

  public QuestionwiseDurationAdapter$ChaptersViewHolder_ViewBinding(
      QuestionwiseDurationAdapter.ChaptersViewHolder target, View source) {
    this.target = target;

    target.qNo = Utils.findRequiredViewAsType(source, R.id.question_number, "field 'qNo'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.marks = Utils.findRequiredViewAsType(source, R.id.marks, "field 'marks'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionwiseDurationAdapter.ChaptersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw
    // IllegalStateException.
    this.target = null;

    target.qNo = null;
    target.answer = null;
    target.key = null;
    target.marks = null;
    target.duration = null;
  }
}
