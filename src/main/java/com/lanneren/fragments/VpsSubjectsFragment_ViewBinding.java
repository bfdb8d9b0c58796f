/*
 * Looks up a required RecyclerView with id R.id.recent_tests in the source view without storing it
 * on the fragment, and unbind always throws IllegalStateException.
 */
package com.lanneren.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class VpsSubjectsFragment_ViewBinding implements Unbinder {
    public VpsSubjectsFragment_ViewBinding(VpsSubjectsFragment target, View source) {
        // Throws if source has no RecyclerView with id R.id.recent_tests.
        RecyclerView recyclerView = Utils.findRequiredViewAsType(source, R.id.recent_tests, "field 'recyclerView'", RecyclerView.class);
        throw null;
    }

    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
