package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.SubjectWiseAvgs;
import com.lanneren.models.TestWiseResult;
import com.lanneren.presenter.ResultsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * View for results; test ids and pending ids arrive as ArrayList, not List, and per-subject scores
 * arrive one at a time.
 */
public interface ResultsView extends MvpView<ResultsPresenter> {
    void showTestIds(ArrayList<Integer> ids);

    void showSubjectAverages(List<SubjectWiseAvgs> subjectWiseAvgs);

    void showPendingIds(ArrayList<Integer> pendingTestIds);

    void showSubjectScore(String subjectName, float subScore);

    void showTestResults(ArrayList<TestWiseResult> wiseResults);
}
