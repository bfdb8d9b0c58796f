package com.lanneren.base.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An implementation of {@link MvpView} which encapsulates {@link Presenter}
 * changing based on the current lifecycle of the Activity.
 *
 * <br/><br/> <p>
 * <br/><br/> Subclasses of this MvpActivity need to override
 * {@link #createPresenter()}
 * and should always use {@link #getPresenter()} to retrieve the Presenter.
 *
 * @param <P> the presenter for the MvpView
 */
public abstract class MvpActivity<P extends Presenter> extends AppCompatActivity implements MvpView<P> {

    private P presenter;
    boolean isCreated = false;
    boolean isDestroyed;

    /**
     * Subclasses should always use the method returned by this function instead of using directly
     * the value of presenter.
     *
     * @return the presenter, or null if none was created
     */
    public final P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates and attaches a new presenter on every onCreate, including when the activity is
        // recreated. A null presenter is allowed.
        presenter = createPresenter();
        if (getPresenter() != null) {
            getPresenter().attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Set before detaching so that isViewActive already reports false during teardown.
        isDestroyed = true;
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        super.onDestroy();
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void onViewReady() {

    }

    /**
     * Becomes false once finishing has started or onDestroy has run.
     */
    @Override
    public boolean isViewActive() {
        return !isFinishing() && !isDestroyed;
    }
}
