package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.Report;
import com.lanneren.presenter.ReportPresenter;

/**
 * View for a test report with loader, error, empty and View Key states.
 */
public interface ReportView extends MvpView<ReportPresenter> {
    void showLoader();

    void hideViewKey();

    void showError(String s);

    void showReport(Report report);

    void showNoReport();

    void hideLoader();
}
