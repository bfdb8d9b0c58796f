/*
 * Hosts a web page screen whose only control closes it; the address comes from the launching
 * intent, and the progress layout is hidden when a page finishes.
 */
package com.lanneren.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;

/**
 * Shows the page given in the "url" extra, with the progress overlay until it has loaded.
 */
public class WebViewActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progress)
    RelativeLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout and stay null before it.
        ButterKnife.bind(this);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The client is set before loadUrl so the finish callback is in place for this first load.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
