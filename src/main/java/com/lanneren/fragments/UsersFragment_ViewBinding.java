/*
 * Binds the fragment's recyclerView to R.id.recyclerView on construction and clears it on unbind.
 * Calling unbind again after the target has been cleared throws.
 */
package com.lanneren.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class UsersFragment_ViewBinding implements Unbinder {
    private UsersFragment target;

    public UsersFragment_ViewBinding(UsersFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view there is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    public void unbind() {
        UsersFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.recyclerView = null;
        }
    }
}
