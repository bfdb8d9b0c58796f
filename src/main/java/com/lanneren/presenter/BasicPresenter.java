/*
 * Presenter subclass that declares no members and no view type argument.
 */
package com.lanneren.presenter;

import com.lanneren.base.mvp.Presenter;

public class BasicPresenter extends Presenter {
}
