package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.TestItem;
import com.lanneren.presenter.TestItemsPresenter;

import java.util.List;

/**
 * View for a list of test items with detail, loading and empty states.
 */
public interface TestItemsView extends MvpView<TestItemsPresenter> {
    void showTestItems(List<TestItem> testItems);

    void showTestItemDetail(TestItem testItem);

    void hideLoading();

    void showLoading();

    void showEmptyList();
}
