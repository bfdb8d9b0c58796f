package com.lanneren.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;
import com.google.android.material.appbar.AppBarLayout;

public class DashboardActivity_ViewBinding implements Unbinder {
    private DashboardActivity target;

    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        this.target = target;

        // The app bar is found by id appbar. onCreate adds its offset listener only after bind has
        // filled this field.
        target.appBarLayout = Utils.d(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.icon = Utils.d(source, R.id.icon, "field 'icon'", ImageView.class);
        target.toolbar = Utils.d(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}
