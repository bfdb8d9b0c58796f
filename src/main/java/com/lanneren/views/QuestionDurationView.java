package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.QuestionDuration;
import com.lanneren.presenter.TestDurationPresenter;

import java.util.List;
import java.util.Map;

/**
 * View for per-question timing; it shows elapsed, remaining and total durations for a test.
 */
public interface QuestionDurationView extends MvpView<TestDurationPresenter> {
    void showError(String error);

    void showElapsed(long time);

    void showRemaining(long time);

    void showDuration(long duration);

    /**
     * Results are keyed by string, the same shape as DurationAnalytics.getResults(), and the
     * attempt count is passed both as long and as int.
     */
    void showQuestionDurations(Map<String, List<QuestionDuration>> results, long noOfAttemptsLeft, int nAttemptsLeft);
}
