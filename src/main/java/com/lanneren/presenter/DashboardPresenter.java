/*
 * Loads dashboard analytics, either overall or for a single child, and drives the view's loading
 * overlay around the request. A child id of 0 selects the overall endpoint; any other id selects
 * the per-child one.
 */
package com.lanneren.presenter;

import com.lanneren.APIService;
import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.OverallDashboard;
import com.lanneren.views.DashboardView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardPresenter extends Presenter<DashboardView> {

	private APIService apiService;

	private long childId;

	public DashboardPresenter(APIService apiService, long childId) {
		this.childId = childId;
		this.apiService = apiService;
	}

	public void loadDashboard() {
		// The loading overlay is shown before the request goes out.
		getView().showLoading();
		Call<OverallDashboard> call;
		// Example: childId 0 calls getOverallAnalytics; childId 42 calls
		// getChildOverallAnalytics(42).
		if (childId == 0) {
			call = apiService.getOverallAnalytics();
		} else {
			call = apiService.getChildOverallAnalytics(childId);
		}

		call.enqueue(new Callback<OverallDashboard>() {
			@Override
			public void onResponse(Call<OverallDashboard> call, Response<OverallDashboard> response) {
				if (!isViewAttached()) {
					return;
				}

				// The overlay is hidden before either outcome, so it does not stay up while the
				// view is attached.
				getView().hideLoading();
				if (response.isSuccessful()) {
					// The body is passed to the view without a null check.
					getView().showDashboard(response.body());
				} else {
					getView().showNoData();
				}
			}

			@Override
			public void onFailure(Call<OverallDashboard> call, Throwable t) {
				if (!isViewAttached()) {
					return;
				}

				// A transport failure ends in the same no-data state as an unsuccessful status.
				getView().hideLoading();
				getView().showNoData();
			}
		});
	}
}
