/*
 * Connects the fragment's list, empty-state text, progress bar and swipe layout to their layout
 * ids when constructed, and nulls all four in unbind. Because unbind clears the stored target
 * first, it succeeds once and throws IllegalStateException on any later call.
 */
package com.lanneren.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class TestListFragment_ViewBinding implements Unbinder {
    private TestListFragment target;

    public TestListFragment_ViewBinding(TestListFragment target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent or the view has a different type, and the
        // message names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.zeroCaseText = Utils.findRequiredViewAsType(source, R.id.zerocase, "field 'zeroCaseText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    public void unbind() {
        TestListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields, so a repeat call fails the null check above.
            this.target = null;

            target.recyclerView = null;
            target.zeroCaseText = null;
            target.progressBar = null;
            target.swipeRefreshLayout = null;
        }
    }
}
