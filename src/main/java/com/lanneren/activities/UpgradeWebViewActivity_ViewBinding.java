/*
 * Binds UpgradeWebViewActivity's WebView and progress overlay fields and routes back-button clicks
 * to onBack. The back view has no field of its own, so it is kept here to detach its listener on
 * unbind. Both lookups throw if the id is missing or the view has the wrong type.
 */
package com.lanneren.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanneren.R;

public class UpgradeWebViewActivity_ViewBinding implements Unbinder {
  private UpgradeWebViewActivity target;

  private View backButton;

  public UpgradeWebViewActivity_ViewBinding(final UpgradeWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", RelativeLayout.class);
    View view;
    // The back view is only a click target, and a debounced listener stops rapid repeat taps from
    // calling onBack twice.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;

    // Detaching the listener drops its captured reference to the activity; a second unbind throws
    // earlier because target is null.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
