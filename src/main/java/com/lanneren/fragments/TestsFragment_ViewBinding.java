/*
 * Sets the fragment's tab strip and view pager from their layout ids in the constructor and nulls
 * them in unbind. The stored target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.lanneren.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;
import com.google.android.material.tabs.TabLayout;

public class TestsFragment_ViewBinding implements Unbinder {
    private TestsFragment target;

    public TestsFragment_ViewBinding(TestsFragment target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, makes this lookup throw.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    public void unbind() {
        TestsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tabLayout = null;
            target.mViewPager = null;
        }
    }
}
