package com.lanneren.base.mvp;

import android.content.Context;

import com.lanneren.APIService;
import com.lanneren.network.RetrofitClient;
import com.lanneren.session.SessionManager;

import retrofit2.Retrofit;

/**
 * For internal use.
 * <p>
 * An implementation of {@link MvpView} that is connected to backend API.
 *
 * @param <P> the presenter for the MvpView
 */
public abstract class ApiFragment<P extends Presenter> extends MvpFragment<P> {

    protected Retrofit retrofit;
    protected APIService apiService;
    protected SessionManager session;

    /**
     * Set up in onAttach so that session, retrofit and apiService already exist in onCreate, where
     * subclasses build presenters that take apiService.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        session = SessionManager.getInstance(context);
        retrofit = RetrofitClient.getClient(session);
        apiService = RetrofitClient.createService(APIService.class, retrofit);
    }

}
