/*
 * Shows an overall dashboard in tabbed pages for the id passed as "child_id", default 0. onCreate
 * binds the views and asks the presenter to load the dashboard. The presenter then calls back
 * showLoading, hideLoading, showNoData or showDashboard. showDashboard builds a pager adapter from
 * the loaded data and links the tab strip to the pager, so each page gets a tab.
 */
package com.lanneren.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.APIService;
import com.lanneren.R;
import com.lanneren.adapters.OverallDashboardPagerAdapter;
import com.lanneren.base.mvp.BaseActivity;
import com.lanneren.models.OverallDashboard;
import com.lanneren.network.RetrofitClient;
import com.lanneren.presenter.DashboardPresenter;
import com.lanneren.session.SessionManager;
import com.lanneren.views.DashboardView;
import com.google.android.material.tabs.TabLayout;

/**
 * Views are bound by ButterKnife.bind in onCreate, so the view callbacks must not run before it.
 */
public class OverallDashboardActivtiy extends BaseActivity<DashboardPresenter> implements DashboardView {
    @BindView(R.id.progress)
    RelativeLayout progress;
    @BindView(R.id.zerocase)
    TextView errorMessage;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public DashboardPresenter createPresenter() {
        APIService api = RetrofitClient.createService(APIService.class, RetrofitClient.getClient(SessionManager.getInstance(this)));
        return new DashboardPresenter(api, getIntent().getLongExtra("child_id", 0));
    }

    @Override
    public void showNoData() {
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDashboard(OverallDashboard dashboard) {
        OverallDashboardPagerAdapter tabsAdapter = new OverallDashboardPagerAdapter(getSupportFragmentManager(), dashboard);
        mViewPager.setAdapter(tabsAdapter);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tests);
        ButterKnife.bind(this);
        // Loading starts only after binding, because the presenter's callbacks touch the bound
        // views.
        getPresenter().loadDashboard();
    }
}
