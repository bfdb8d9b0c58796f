package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.TestItem;
import com.lanneren.presenter.TestStartPresenter;

/**
 * View for starting a test; it receives timer ticks and the test being started.
 */
public interface TestStartView extends MvpView<TestStartPresenter> {


    void updateTimer(long time);

    /**
     * Called once the test starts, with the warning flag and the total duration.
     */
    void onTestStarted(TestItem test, boolean showWarning, long testDuration);
}
