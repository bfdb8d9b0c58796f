/*
 * Binds the test start view to the presenter base with no behaviour of its own.
 */
package com.lanneren.presenter;

import com.lanneren.base.mvp.Presenter;
import com.lanneren.views.TestStartView;

public class TestStartPresenter extends Presenter<TestStartView> {
}
