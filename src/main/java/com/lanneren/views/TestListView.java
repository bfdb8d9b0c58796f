package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.TestItem;
import com.lanneren.models.TestType;
import com.lanneren.presenter.TestListPresenter;

import java.util.List;

/**
 * View for a list of tests, covering loading, empty and warning states and the selected test's
 * detail, summary and score.
 */
public interface TestListView extends MvpView<TestListPresenter> {

    /**
     * isSelected tells the view whether to render this item as the selected one.
     */
    void showTestItem(TestItem testItem, boolean isSelected);

    void hideProgress();

    void showTestList(List<TestItem> tests);

    void showTestDetail(TestItem test);

    void showTestTypes(List<TestType> tests);

    void showScore(float score);

    void showEmpty();

    void showWarning(String warningMessage);

    void showCount(int size);

    void showLoading();

    void showTestSummary(TestItem test);
}
