/*
 * Fills DurationAnalyticsActivity's tab layout and view pager from the given root view. Clicks on
 * the back and view-key views are routed to onBack and showKey through DebouncingOnClickListener,
 * which ignores rapid repeat clicks. The clicked views are kept in fields so unbind can remove
 * their listeners. Each of those listeners holds the activity as target.
 */
package com.lanneren.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanneren.R;
import com.google.android.material.tabs.TabLayout;

public class DurationAnalyticsActivity_ViewBinding implements Unbinder {
    private DurationAnalyticsActivity target;

    /**
     * Kept only so unbind can detach the listener set on it.
     */
    private View backView;

    private View showKeyView;

    public DurationAnalyticsActivity_ViewBinding(final DurationAnalyticsActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        View view;
        // findRequiredView fails at bind time if the layout lacks this id, and its description
        // names the method for that error.
        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_key, "method 'showKey'");
        showKeyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showKey();
            }
        });
    }

    @Override
    public void unbind() {
        DurationAnalyticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.mViewPager = null;

        // Listeners are removed before the view references are dropped, because each anonymous
        // listener captures the activity.
        backView.setOnClickListener(null);
        backView = null;
        showKeyView.setOnClickListener(null);
        showKeyView = null;
    }
}
