/*
 * Binds OverallDashboardActivtiy's four view fields to views found by id in a source tree, and
 * clears them again in unbind. Each lookup throws if the view is missing or has another type, and
 * unbind throws IllegalStateException on a second call.
 */
package com.lanneren.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;
import com.google.android.material.tabs.TabLayout;

public class OverallDashboardActivtiy_ViewBinding implements Unbinder {
    private OverallDashboardActivtiy target;

    public OverallDashboardActivtiy_ViewBinding(OverallDashboardActivtiy target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
        target.errorMessage = Utils.findRequiredViewAsType(source, R.id.zerocase, "field 'errorMessage'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OverallDashboardActivtiy target = this.target;
        // Releasing the target first makes any later unbind fail instead of touching cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.errorMessage = null;
        target.tabLayout = null;
        target.mViewPager = null;
    }
}
