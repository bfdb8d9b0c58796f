package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.TestItem;
import com.lanneren.models.TestType;
import com.lanneren.presenter.TestListPresenter;

import java.util.List;

/**
 * View for a list of tests, covering the recent tests, the next test's summary, detail, time left
 * and time progress, and opening a test or test type.
 */
public interface TestListView extends MvpView<TestListPresenter> {

    /**
     * isPast tells the view whether the test is a past one.
     */
    void openTest(TestItem testItem, boolean isPast);

    void hideTestList();

    void showTestList(List<TestItem> tests);

    void showTestDetail(TestItem test);

    void showTestTypes(List<TestType> tests);

    void showTimeProgress(float percent);

    void showEmpty();

    void showTimeLeft(String timeLeft);

    void openTestType(int testTypeId);

    void showTestNotOpen();

    void showTestSummary(TestItem test);
}
