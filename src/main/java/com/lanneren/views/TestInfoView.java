package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.TestInfoSectionItem;
import com.lanneren.presenter.TestInfoPresenter;

import java.util.List;
import java.util.Map;

/**
 * View for test information, covering starting the test, the live flag, messages and the section
 * layout.
 */
public interface TestInfoView extends MvpView<TestInfoPresenter> {
    void startTest(long seconds);

    void showMessage(String message);

    void setTestLive(boolean live);


    /**
     * Instructions and section titles are separate lists; sections groups the items under their
     * titles.
     */
    void showSections(List<String> instructions, List<String> sectionTitles, Map<String, List<TestInfoSectionItem>> sections, String testType);
}
