package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.TestInfoSectionItem;
import com.lanneren.presenter.TestInfoPresenter;

import java.util.List;
import java.util.Map;

/**
 * View for test information, covering duration, a loading toggle, messages and the section layout.
 */
public interface TestInfoView extends MvpView<TestInfoPresenter> {
    void setDuration(long duration);

    void showMessage(String message);

    void setLoading(boolean show);


    /**
     * Section names and section ids are separate lists; map groups the items under string keys.
     */
    void showSections(List<String> names, List<String> sectionIds, Map<String, List<TestInfoSectionItem>> map, String title);
}
