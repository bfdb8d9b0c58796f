package com.lanneren.base.mvp;

/**
 * @param <P> the presenter for the MvpView
 */
public abstract class SecureActivity<P extends Presenter> extends BaseActivity<P> {

}
