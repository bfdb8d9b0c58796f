/*
 * Fills AttachmentsActivity's list and toolbar fields from the given root view and clears them on
 * unbind. findRequiredViewAsType fails at bind time if either id is missing or holds another view
 * type.
 */
package com.lanneren.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class AttachmentsActivity_ViewBinding implements Unbinder {
    private AttachmentsActivity target;

    public AttachmentsActivity_ViewBinding(AttachmentsActivity target, View source) {
        this.target = target;

        target.attachments = Utils.findRequiredViewAsType(source, R.id.questions, "field 'attachments'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AttachmentsActivity target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.attachments = null;
        target.toolbar = null;
    }
}
