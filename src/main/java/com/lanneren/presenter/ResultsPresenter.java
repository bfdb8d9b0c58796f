package com.lanneren.presenter;

import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.AverageResult;
import com.lanneren.models.TestWiseResult;
import com.lanneren.views.ResultsView;

import java.util.ArrayList;

/**
 * Shows only the data given at construction and fetches nothing. Both arguments must be non-null
 * before the show methods are called.
 */
public class ResultsPresenter extends Presenter<ResultsView> {

	private ArrayList<TestWiseResult> testResults;

	private AverageResult averageResult;

	public ResultsPresenter(AverageResult averageResult, ArrayList<TestWiseResult> testResults) {
		this.testResults = testResults;
		this.averageResult = averageResult;
	}

	public void showAverages() {
		getView().showSubjectScore(averageResult.getmRankAvg(), averageResult.getmMarksAvg());
		getView().showSubjectAverages(averageResult.getSubjectWiseAvgs());
	}

	/**
	 * Builds two lists parallel to testResults, with ranks in testIds and total marks cast to int
	 * in pendingIds.
	 */
	public void showTestResults() {
		ArrayList<Integer> testIds = new ArrayList<>();
		ArrayList<Integer> pendingIds = new ArrayList<>();
		for(TestWiseResult item : testResults) {
			testIds.add(item.getRank());
			pendingIds.add((int) item.getTotalMarks());
		}
		getView().showTestResults(testResults);
		getView().showPendingIds(pendingIds);
		getView().showTestIds(testIds);
	}
}
