/*
 * Handles a test's per-question duration analytics and what happens when the user launches that
 * test again. loadDurationAnalytics shows the durations and stores the attempts left; launchTest
 * uses that stored count to choose between asking about a reattempt and showing the answer key.
 * updateMaxAttempts asks the server to change the attempt limit and reports back by test id.
 */
package com.lanneren.presenter;

import com.lanneren.APIService;
import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.DurationAnalytics;
import com.lanneren.views.QuestionDurationView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestDurationPresenter extends Presenter<QuestionDurationView> {

	private APIService apiService;

	/**
	 * Fixed at construction and used by loadDurationAnalytics and launchTest; updateMaxAttempts
	 * takes its own id instead.
	 */
	private long testId;

	/**
	 * Stays 0 until loadDurationAnalytics succeeds, so launchTest calls showAnswerKey before then.
	 */
	private int remainingAttempts;

	public TestDurationPresenter(APIService apiService, long testId) {
		this.apiService = apiService;
		this.testId = testId;
	}

	public void loadDurationAnalytics() {
		apiService.getDurationAnalytics(testId).enqueue(new Callback<DurationAnalytics>() {
			@Override
			public void onResponse(Call<DurationAnalytics> call, Response<DurationAnalytics> response) {
				if (!isViewAttached()) {
					return;
				}

				if (response.isSuccessful()) {
					// The assignment stores the attempts left and passes the same value to the
					// view in one step; an unsuccessful status changes nothing.
					getView().showQuestionDurations(response.body().getResults(), testId, remainingAttempts = response.body().getnAttemptsLeft());
				}
			}

			@Override
			public void onFailure(Call<DurationAnalytics> call, Throwable t) {
				if (!isViewAttached()) {
					return;
				}

				// A failure shows an error and leaves remainingAttempts as it was.
				getView().showError("Something went wrong! Please try again!");
			}
		});
	}

	/**
	 * The view is told only after the server accepts it.
	 */
	public void updateMaxAttempts(final long testId) {
		apiService.setMaxAttempts(testId).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (!isViewAttached()) {
					return;
				}

				if (response.isSuccessful()) {
					// Reports back the id that was sent, which can differ from this.testId.
					getView().onMaxAttemptsSet(testId);
				} else {
					getView().showError("Something went wrong! Please try again!");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (!isViewAttached()) {
					return;
				}

				getView().showError("Something went wrong! Please try again!");
			}
		});
	}

	/**
	 * Any positive number of attempts left asks about a reattempt. Zero or a negative number
	 * opens the answer key.
	 */
	public void launchTest() {
		if (remainingAttempts > 0) {
			getView().askReattempt(testId);
		} else {
			getView().showAnswerKey(testId);
		}
	}
}
