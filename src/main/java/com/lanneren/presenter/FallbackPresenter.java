package com.lanneren.presenter;

import com.lanneren.base.mvp.Presenter;

/**
 * Raw Presenter with no view type, adding no behaviour.
 */
public class FallbackPresenter extends Presenter {
}
