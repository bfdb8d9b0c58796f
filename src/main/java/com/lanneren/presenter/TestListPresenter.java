/*
 * Drives the test list screen: recent past tests, test types and the next upcoming test with its
 * countdown. loadFutureTests asks for one upcoming test; if it is open now its detail is shown, if
 * a day or more away the whole days are shown, otherwise a SessionCountdown updates the view each
 * second and shows the detail when it ends. Past tests and test types are stored so the click
 * handlers can map positions to items. cancelCountdown stops any running countdown.
 */
package com.lanneren.presenter;

import android.os.CountDownTimer;

import com.lanneren.APIService;
import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.TestItem;
import com.lanneren.models.TestList;
import com.lanneren.models.TestType;
import com.lanneren.models.TestTypeList;
import com.lanneren.views.TestListView;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestListPresenter extends Presenter<TestListView> {

	private APIService apiService;

	/**
	 * At most one countdown runs: a new one is made only after cancelling the old.
	 */
	private SessionCountdown countdown;

	private TestItem nextTest;

	private List<TestItem> pastTests;

	private List<TestType> testTypes;

	public TestListPresenter(APIService apiService) {
		this.apiService = apiService;
	}

	/**
	 * Splits seconds into hours, minutes and seconds, e.g. 3725 gives 3725 % 3600 = 125, so [1, 2,
	 * 5]; hours are not capped, so 90000 gives [25, 0, 0].
	 */
	public static long[] splitDuration(long duration) {
		long seconds = duration % 3600;
		return new long[]{duration / 3600, seconds / 60, seconds % 60};
	}

	public void cancelCountdown() {
		if(countdown != null) {
			countdown.cancel();
		}
	}

	public void loadPastTests(String testTypeIds) {
		apiService.getPastTests(6, 0, testTypeIds).enqueue(new Callback<TestList>() {
			@Override
			public void onResponse(Call<TestList> call, Response<TestList> response) {
				if (!isViewAttached()) {
					return;
				}

				if (response.isSuccessful() && response.body() != null) {
					pastTests = response.body().getTestItems();
					// A null or empty list hides the list instead of showing it empty.
					if (pastTests == null || pastTests.size() <= 0) {
						getView().hideTestList();
					} else {
						getView().showTestList(pastTests);
					}
				}
			}

			@Override
			public void onFailure(Call<TestList> call, Throwable t) {
				if (!isViewAttached()) {
					return;
				}

				getView().hideTestList();
			}
		});
	}

	public void loadFutureTests(String testTypeIds) {
		apiService.getFutureTests(1, 0, testTypeIds).enqueue(new Callback<TestList>() {
			@Override
			public void onResponse(Call<TestList> call, Response<TestList> response) {
				if (!isViewAttached()) {
					return;
				}

				if (response.isSuccessful() && response.body() != null) {
					// showEmpty covers a null list, an empty list and a null first item alike.
					if (response.body().getTestItems() == null || response.body().getTestItems().size() <= 0 || response.body().getTestItems().get(0) == null) {
						getView().showEmpty();
					} else {
						nextTest = response.body().getTestItems().get(0);
						getView().showTestSummary(nextTest);
						// Zero or negative time left means the test is open now, so its detail
						// shows without a countdown.
						if (nextTest.getTimeLeft() <= 0) {
							getView().showTestDetail(nextTest);
						} else {
							getView().showTestNotOpen();
							// Integer division gives whole days, e.g. 200000 s gives 2 and "2 days
							// to go!", while 90000 s gives 1 and "1 day to go!"; progress stays at
							// 0.
							if (nextTest.getTimeLeft() / 86400 >= 1) {
								long days = nextTest.getTimeLeft() / 86400;
								getView().showTimeLeft(days > 1 ? days + " days to go!" : days + " day to go!");
								getView().showTimeProgress(0);
							} else {
								// Less than a day left: count down the remaining seconds
								cancelCountdown();
								// Time left is under 86400 here, so the modulo leaves it
								// unchanged; the timer ticks every 1 second.
								countdown = new SessionCountdown(TestListPresenter.this, nextTest.getTimeLeft() % 86400, 1);
								countdown.start();
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Call<TestList> call, Throwable t) {
				if (!isViewAttached()) {
					return;
				}

				getView().showEmpty();
			}
		});
	}

	public void loadTestTypes() {
		apiService.getTestTypes().enqueue(new Callback<TestTypeList>() {
			@Override
			public void onResponse(Call<TestTypeList> call, Response<TestTypeList> response) {
				if (!isViewAttached()) {
					return;
				}

				if (response.isSuccessful() && response.body() != null) {
					testTypes = response.body().getTestTypes();
					getView().showTestTypes(testTypes);
				}
			}

			@Override
			public void onFailure(Call<TestTypeList> call, Throwable t) {

			}
		});
	}

	public void onTestTypeClicked(int position) {
		// Position indexes testTypes as last loaded.
		getView().openTestType(testTypes.get(position).getId());
	}

	public void onPastTestClicked(int position) {
		// Taps are ignored while the list is missing or empty, or the item is null.
		if (pastTests != null && pastTests.size() > 0 && pastTests.get(position) != null) {
			getView().openTest(pastTests.get(position), true);
		}
	}

	/**
	 * Wraps a CountDownTimer that shows the remaining time as HH:MM:SS and the elapsed share as a
	 * percentage, holding the presenter until the timer finishes.
	 */
	private static class SessionCountdown {

		private CountDownTimer timer = null;

		private long[] timeParts;

		private long remainingSeconds;

		private long totalSeconds;

		private long intervalSeconds;

		private TestListPresenter presenter;

		SessionCountdown(TestListPresenter presenter, long seconds, long interval) {
			this.remainingSeconds = seconds;
			this.totalSeconds = seconds;
			this.intervalSeconds = interval;
			this.presenter = presenter;
			// setup builds the timer and shows the starting time at once, before the first tick.
			setup();
		}

		private void setup() {
			timeParts = splitDuration(remainingSeconds);
			if (presenter != null) {
				presenter.getView().showTimeLeft(String.format(Locale.ENGLISH, "%02d:%02d:%02d", timeParts[0], timeParts[1], timeParts[2]));
			}
			// CountDownTimer takes milliseconds, hence both values are multiplied by 1000.
			timer = new CountDownTimer(remainingSeconds * 1000, intervalSeconds * 1000) {
				@Override
				public void onFinish() {
					timer = null;
					if (presenter != null) {
						presenter.getView().showTimeProgress(100);
						presenter.getView().showTimeLeft("00:00:00");
						presenter.getView().showTestDetail(presenter.nextTest);
					}
					// The presenter reference is dropped so nothing further reaches the view
					// through this countdown.
					presenter = null;
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division rounds down, e.g. 4500 ms left shows as 4 seconds.
					remainingSeconds = millisUntilFinished / 1000;
					timeParts = splitDuration(remainingSeconds);
					if (presenter != null) {
						// Percent elapsed: with 600 s total and 150 s left, 450 * (100 / 600)
						// gives 75.
						presenter.getView().showTimeProgress((float) (totalSeconds - remainingSeconds) * (float) (100.0 / totalSeconds));
						presenter.getView().showTimeLeft(String.format(Locale.ENGLISH, "%02d:%02d:%02d", timeParts[0], timeParts[1], timeParts[2]));
					}
				}
			};
		}

		public void cancel() {
			if (timer != null) {
				timer.cancel();
			}
		}

		public void start() {
			// A countdown of zero seconds is never started.
			if (timer != null && remainingSeconds > 0) {
				timer.start();
			}
		}
	}
}
