package com.lanneren.base.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * An implementation of {@link MvpView} which encapsulates {@link Presenter}
 * changing based on the current lifecycle of the Fragment.
 * <p>
 * <p>
 * <br/><br/> Subclasses of this MvpFragment need to override
 * {@link #createPresenter()}
 * and should always use {@link #getPresenter()} to retrieve the Presenter.
 *
 * @param <P> the presenter for the MvpView
 */
public abstract class MvpFragment<P extends Presenter> extends Fragment implements MvpView<P> {

    private P presenter;

    /**
     * Subclasses should always use the method returned by this function instead of using directly
     * the value of presenter.
     *
     * @return the presenter, or null if none was created
     */
    public final P getPresenter() {
        return presenter;
    }

    /**
     * Attaches only once a view exists. The presenter itself was created earlier, in onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getPresenter() != null) {
            getPresenter().attachView(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so the fields set in ApiFragment are available to createPresenter.
        presenter = createPresenter();
    }

    @Override
    public void onDestroyView() {
        // Detaches together with the view. A fragment kept without its view keeps its presenter,
        // and onViewCreated attaches it again.
        super.onDestroyView();
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
    }

    /**
     * Depends only on being added to an activity, not on the view still existing.
     */
    @Override
    public boolean isViewActive() {
        return getActivity() != null && isAdded();
    }
}
