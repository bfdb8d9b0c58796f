package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.SubjectWiseAvgs;
import com.lanneren.models.TestWiseResult;
import com.lanneren.presenter.ResultsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * View for results; the ranks and marks for the charts arrive as ArrayList, not List, and the
 * average rank and marks arrive together.
 */
public interface ResultsView extends MvpView<ResultsPresenter> {
    void showRankChart(ArrayList<Integer> ranks);

    void showSubjectAverages(List<SubjectWiseAvgs> subjectWiseAvgs);

    void showMarksChart(ArrayList<Integer> marks);

    void showAverageScore(String averageRank, float averageMarks);

    void showTestResults(ArrayList<TestWiseResult> wiseResults);
}
