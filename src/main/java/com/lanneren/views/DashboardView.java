package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.OverallDashboard;
import com.lanneren.presenter.DashboardPresenter;

/**
 * View for the overall dashboard, with loading and empty states and the dashboard data.
 */
public interface DashboardView extends MvpView<DashboardPresenter> {
    void showLoading();

    void hideLoading();

    void showNoData();

    void showDashboard(OverallDashboard overallDashboard);
}
