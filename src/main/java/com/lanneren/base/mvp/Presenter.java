package com.lanneren.base.mvp;

/**
 * Holds at most one view. attachView replaces any earlier view without notice.
 */
public abstract class Presenter<V extends MvpView> {

    private V view;

    public final void attachView(V view) {
        this.view = view;
    }

    /**
     * It returns the View currently attached to this Presenter.
     * <p>
     * <b>IMPORTANT</b>: At the end of the lifecycle of a view, it is detached form its Presenter.
     * Consequently the view returned by this function may be null even if {@link MvpView#createPresenter()}
     * does not return null.
     *
     * @return the view or null
     */
    public final V getView() {
        return view;
    }

    /**
     * It checks whether a view is currently attached to the Presenter and still active.
     * <p>
     * <b>IMPORTANT</b>: At the end of the lifecycle of a view, it is detached from its Presenter.
     * Consequently this function will return false at the end of the lifecycle of the view.
     *
     * @return true if a view is attached and active
     */
    public final boolean isViewAttached() {
        // Both checks are needed, because a view can still be attached while it is finishing.
        return view != null && view.isViewActive();
    }

    /**
     * Detach the current view attached to the presenter.
     * Views call this when they are destroyed, so that late callbacks do not reach a view
     * that no longer exists.
     */
    public final void detachView() {
        view = null;
    }
}
