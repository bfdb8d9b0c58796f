/*
 * Feeds already loaded result data to the results view without any network call: the averages in
 * one step, and the per-test results with rank and marks charts in another. Both data objects come
 * in through the constructor and are only read.
 */
package com.lanneren.presenter;

import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.AverageResult;
import com.lanneren.models.TestWiseResult;
import com.lanneren.views.ResultsView;

import java.util.ArrayList;

public class ResultsPresenter extends Presenter<ResultsView> {

	private ArrayList<TestWiseResult> testResults;

	private AverageResult averageResult;

	public ResultsPresenter(AverageResult averageResult, ArrayList<TestWiseResult> testResults) {
		this.testResults = testResults;
		this.averageResult = averageResult;
	}

	public void showAverages() {
		getView().showAverageScore(averageResult.getmRankAvg(), averageResult.getmMarksAvg());
		getView().showSubjectAverages(averageResult.getSubjectWiseAvgs());
	}

	/**
	 * Builds two lists parallel to testResults: the ranks, and the total marks cast to int.
	 */
	public void showTestResults() {
		ArrayList<Integer> ranks = new ArrayList<>();
		ArrayList<Integer> marks = new ArrayList<>();
		for(TestWiseResult item : testResults) {
			ranks.add(item.getRank());
			// If total marks are fractional, the cast drops the fraction, e.g. 87.9 becomes 87.
			marks.add((int) item.getTotalMarks());
		}
		// The list view gets the full result objects; the two charts get only the extracted number
		// lists.
		getView().showTestResults(testResults);
		getView().showMarksChart(marks);
		getView().showRankChart(ranks);
	}
}
