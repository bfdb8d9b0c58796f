package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.QuestionDuration;
import com.lanneren.presenter.TestDurationPresenter;

import java.util.List;
import java.util.Map;

/**
 * View for per-question timing; it shows the durations and opens the answer key or a reattempt.
 */
public interface QuestionDurationView extends MvpView<TestDurationPresenter> {
    void showError(String error);

    void showAnswerKey(long testId);

    void askReattempt(long testId);

    void onMaxAttemptsSet(long testId);

    /**
     * Results are keyed by string, the same shape as DurationAnalytics.getResults().
     */
    void showQuestionDurations(Map<String, List<QuestionDuration>> results, long testId, int attemptsLeft);
}
