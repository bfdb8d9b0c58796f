package com.lanneren.base.mvp;

/**
 * @param <P> the presenter for the MvpView
 */
public abstract class BaseActivity<P extends Presenter> extends MvpActivity<P> {

}
