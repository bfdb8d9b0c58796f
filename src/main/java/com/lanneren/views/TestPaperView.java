package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.presenter.TestPresenter;

/**
 * View for the test paper being answered, covering timer, paging, submit state, score and loading
 * or error states.
 */
public interface TestPaperView extends MvpView<TestPresenter> {

    void onFinish();

    void onSubmitted();

    void setQuestionDuration(long time);

    void showResult();

    void setSubmitEnabled(boolean selected);

    /**
     * Receives the current question number to display.
     */
    void setQuestionNo(int i);

    void showWarning(String s);

    void showMessage(String s);

    void setScore(float score);

    void showPaperLoading();

    void onNextPage();

    void hidePaperLoading();

    void onRefresh();

    void showError(String s);
}
