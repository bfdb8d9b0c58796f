package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.TestItem;
import com.lanneren.presenter.TestStartPresenter;

/**
 * View for starting a test; it opens a child's test types and the chosen test.
 */
public interface TestStartView extends MvpView<TestStartPresenter> {


    void showChildTestTypes(long childId);

    /**
     * Opens the chosen test, with whether it is past and the child it is for.
     */
    void showScheduleTest(TestItem test, boolean isPast, long childId);
}
