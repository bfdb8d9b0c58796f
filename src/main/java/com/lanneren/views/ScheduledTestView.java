package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.ScheduledTest;
import com.lanneren.presenter.TestPapersPresenter;

/**
 * View for a scheduled test paper, covering loading, errors and going back.
 */
public interface ScheduledTestView extends MvpView<TestPapersPresenter> {
    void hideLoading();

    void showLoading();

    void showError(String s);

    void goBack();

    void showScheduledTest(ScheduledTest test);
}
