/*
 * Decides at startup whether the stored session still works. checkSession completes at once when
 * there is no token; otherwise fetchUser asks the server for the user and either records whether
 * the plan is paid or blanks the token and username. Every path ends in showCompleted so the
 * caller can move on.
 */
package com.lanneren.presenter;

import android.text.TextUtils;

import com.lanneren.APIService;
import com.lanneren.base.mvp.Presenter;
import com.lanneren.session.SessionManager;
import com.lanneren.models.UserModel;
import com.lanneren.views.CompletionView;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCheckPresenter extends Presenter<CompletionView> {

	private SessionManager session;

	private APIService apiService;

	public LoginCheckPresenter(APIService apiService, SessionManager session) {
		this.apiService = apiService;
		this.session = session;
	}

	private void fetchUser() {
		apiService.getUser().enqueue(new Callback<UserModel>() {
			@Override
			public void onResponse(Call<UserModel> call, Response<UserModel> response) {
				if (!isViewAttached()) {
					return;
				}
				if (response.body() != null) {
					// Paid only when the plan code equals exactly "ACHIEVER"; Objects.equals makes
					// a null code store false rather than throw.
					session.setPaid(Objects.equals(response.body().getPaidPlanCode(), "ACHIEVER"));
					getView().showCompleted();
				} else {
					// A refused token, such as an expired one, is blanked as on a failure.
					session.setAccessToken("");
					session.setUsername("");
					getView().showCompleted();
				}
			}

			@Override
			public void onFailure(Call<UserModel> call, Throwable t) {
				// A transport failure clears the credentials the same way as an empty body, so the
				// next checkSession completes at once.
				session.setAccessToken("");
				session.setUsername("");
				getView().showCompleted();
			}
		});
	}

	public void checkSession() {
		// isEmpty treats both null and "" as no token, which is why blanking with "" counts as
		// logged out.
		if(TextUtils.isEmpty(session.getAccessToken())) {
			getView().showCompleted();
		} else {
			fetchUser();
		}
	}
}
