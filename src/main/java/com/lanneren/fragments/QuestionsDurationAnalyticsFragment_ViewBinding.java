/*
 * Wires the fragment's recyclerView field to the R.id.recyclerView view in the constructor and
 * clears it in unbind. Because the stored target is nulled on the first unbind, a second call
 * throws.
 */
package com.lanneren.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class QuestionsDurationAnalyticsFragment_ViewBinding implements Unbinder {
    private QuestionsDurationAnalyticsFragment target;

    public QuestionsDurationAnalyticsFragment_ViewBinding(QuestionsDurationAnalyticsFragment target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.recyclerView view or that view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    public void unbind() {
        QuestionsDurationAnalyticsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.recyclerView = null;
        }
    }
}
