/*
 * View contract: create its presenter and report whether it is still active.
 */
package com.lanneren.base.mvp;

public interface MvpView<P> {

    P createPresenter();
    boolean isViewActive();
}
