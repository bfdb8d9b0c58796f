package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.presenter.TestPresenter;

/**
 * View for the test paper being answered, covering timer, paging, review mark, time progress and
 * loading or error states.
 */
public interface TestPaperView extends MvpView<TestPresenter> {

    void onFinish();

    void disablePreviousButton();

    void setQuestionDuration(long time);

    void onCountDownStarted();

    void setMarkedForReview(boolean marked);

    /**
     * Receives the current question number to display.
     */
    void setQuestionNo(int i);

    void showTimeLeft(String time);

    void displayQuestion(String encodedQuestion);

    void setTimeProgress(float percent);

    void hideLoading();

    void onTestSubmitted();

    void showLoading();

    void enablePreviousButton();

    void showError(String s);
}
