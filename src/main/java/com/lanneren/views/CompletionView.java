/*
 * MVP view bound to LoginCheckPresenter that only shows a completed state.
 */
package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.presenter.LoginCheckPresenter;

public interface CompletionView extends MvpView<LoginCheckPresenter> {
    void showCompleted();
}
