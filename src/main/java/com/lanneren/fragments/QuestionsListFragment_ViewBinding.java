/*
 * Assigns the fragment's scroll view, sections container and toolbar from the inflated layout in
 * the constructor, and sets them back to null in unbind. The target reference is cleared first, so
 * unbind works once and then throws IllegalStateException.
 */
package com.lanneren.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;

public class QuestionsListFragment_ViewBinding implements Unbinder {
    private QuestionsListFragment target;

    public QuestionsListFragment_ViewBinding(QuestionsListFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type, so the layout
        // must contain all three.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.sectionsLayout = Utils.findRequiredViewAsType(source, R.id.sections, "field 'sectionsLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    public void unbind() {
        QuestionsListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.scrollView = null;
            target.sectionsLayout = null;
            target.toolbar = null;
        }
    }
}
