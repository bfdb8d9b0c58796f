/*
 * Opens the URL from the intent in a WebView, with session cookies and token headers when an
 * access token exists. It exposes a JsBridge object named "Android" that lets the page sign in, go
 * to the splash screen, close, or show a toast and close. Same-origin links reload with the
 * headers and the bridge, while other origins get neither. signIn posts the credentials and saves
 * the user and roles. Only when every role is an analytics role or test_participant does it also
 * save the token and open the dashboard.
 */
package com.lanneren.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanneren.APIService;
import com.lanneren.R;
import com.lanneren.base.mvp.BaseActivity;
import com.lanneren.session.SessionManager;
import com.lanneren.network.RetrofitClient;
import com.lanneren.models.Model;
import com.lanneren.models.User;
import com.lanneren.presenter.BasicPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpgradeWebViewActivity extends BaseActivity<BasicPresenter> {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progress)
    RelativeLayout progressBar;

    @Override
    public BasicPresenter createPresenter() {
        return new BasicPresenter();
    }

    public void loadPage(String url, String cookiesHeader) {
        // Empty when the WebViewClient below is created and filled only later at the header step.
        // The client captures this same map, so same-origin navigations see the headers added
        // after it was set.
        final Map extraHeaders = new androidx.collection.ArrayMap();
        if (!cookiesHeader.isEmpty()) {
            CookieManager cookieManager = CookieManager.getInstance();
            // A header such as "a=1; b=2" is split on "; " into "a=1" and "b=2", and each is set
            // as its own cookie for the URL.
            for (String cookie : cookiesHeader.split("; "))
                cookieManager.setCookie(url, cookie);
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            // Flushing writes the cookies out before the first load, so that request already
            // carries them.
            cookieManager.flush();
        }
        // Registered before the first loadUrl, because a JavaScript interface shows up to the page
        // only from the next page load.
        mWebView.addJavascriptInterface(new UpgradeWebViewActivity.JsBridge(), "Android");
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading overlay after any page finishes.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Keep navigation inside this WebView; the session headers and the page bridge go only to
                // the site that was opened
                Uri target = request.getUrl();
                if (isSameOrigin(url, target)) {
                    // Re-added because an earlier hop to another origin may have removed it.
                    view.addJavascriptInterface(new UpgradeWebViewActivity.JsBridge(), "Android");
                    view.loadUrl(String.valueOf(target), extraHeaders);
                } else {
                    view.removeJavascriptInterface("Android");
                    view.loadUrl(String.valueOf(target));
                }
                // Returning true means this code has done the loading itself, so the WebView does
                // not also load the request.
                return true;
            }
        });
        // The headers are only added when there are cookies, and so only when a token exists.
        if (!cookiesHeader.isEmpty()) {
            extraHeaders.put("x-global_user-token", SessionManager.getInstance(this).getAccessToken());
            extraHeaders.put("x-global_user-username", SessionManager.getInstance(this).getUsername());
            mWebView.loadUrl(url, extraHeaders);
        } else {
            mWebView.loadUrl(url);
        }
    }

    private static boolean isSameOrigin(String pageUrl, Uri target) {
        // A missing URL or target counts as a different origin.
        if (pageUrl == null || target == null)
            return false;
        Uri page = Uri.parse(pageUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(target.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(target.getHost())
                && page.getPort() == target.getPort();
    }

    public void signIn(String username, String password) {
        final SessionManager sessionManager = SessionManager.getInstance(getApplicationContext());
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("password", password);
        JsonObject request = new JsonObject();
        // The request body is {"global_user":{"username":...,"password":...}}.
        request.add("global_user", user);
        APIService apiService = RetrofitClient.createService(APIService.class, RetrofitClient.getClient(sessionManager));

        Call<User> call = apiService.login(request);
        call.enqueue(new Callback<User>() {
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // The callback can arrive after the activity has gone, so it does nothing unless
                // the view is still active.
                if (!isViewActive())
                    return;
                Toast.makeText(UpgradeWebViewActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!isViewActive())
                    return;
                if (response.body() != null) {
                    User user = response.body();
                    // The user is stored before the role check, so it is kept even when access is
                    // refused.
                    SessionManager.getInstance(getApplicationContext()).setUser(new Gson().toJson(user));

                    List<Model> roles = user.getRoles();
                    boolean hasNoAccessRole = false;
                    String rolesList = "";

                    Intent intent = new Intent(UpgradeWebViewActivity.this, DashboardActivity.class);
                    // Roles whose short name contains "analytics" set the role extra, and
                    // "test_participant" in any case is allowed. Any other role refuses access.
                    // For example, [test_participant, admin] is refused, while [analytics_x] opens
                    // the dashboard with role=analytics. An empty list is allowed.
                    for (Model model : roles) {
                        rolesList += model.getShortName() + ";";
                        if (model.getShortName().contains("analytics")) {
                            intent.putExtra("role", "analytics");
                        } else if (!model.getShortName().equalsIgnoreCase("test_participant"))
                            hasNoAccessRole = true;
                    }

                    // The list is saved even when access is refused, as names each followed by
                    // ";", for example "a;b;".
                    SessionManager.getInstance(getApplicationContext()).setUserRole(rolesList);
                    if (hasNoAccessRole)
                        Toast.makeText(UpgradeWebViewActivity.this.getApplicationContext(), "You don't have access. Please contact your admin.", Toast.LENGTH_SHORT).show();
                    else {
                        // The token and username are saved only on this path, so a refused sign-in
                        // leaves the old token untouched.
                        SessionManager.getInstance(getApplicationContext()).setAccessToken(response.body().getToken());
                        SessionManager.getInstance(getApplicationContext()).setUsername(username);
                        startActivity(intent);
                        finish();
                    }
                } else
                    Toast.makeText(UpgradeWebViewActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        SessionManager sessionManager = SessionManager.getInstance(getApplicationContext());
        // With a token the cookie string holds two cookies, "_asm_auth_token=T; _asm_username=U",
        // which loadPage splits again. Without one, an empty string makes loadPage skip both the
        // cookies and the headers.
        if (sessionManager.getAccessToken() != null) {
            String cookieHeader = "_asm_auth_token=" + sessionManager.getAccessToken() + "; " +
                    "_asm_username=" + sessionManager.getUsername();
            loadPage(url, cookieHeader);
        } else {
            loadPage(url, "");
        }

        // WebView remote debugging is turned on only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * WebView calls these methods on its own background thread, so every method that touches UI or
     * starts an activity moves that work to the UI thread.
     */
    class JsBridge {
        @JavascriptInterface
        public void signin(String usernameAndPass) {

            UpgradeWebViewActivity.this.runOnUiThread(() -> signInFromJs(usernameAndPass));
        }

        @JavascriptInterface
        public void goToHome(final String data) {

            UpgradeWebViewActivity.this.runOnUiThread(() -> goToSplash(data));
        }

        @JavascriptInterface
        public void close() {
            UpgradeWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void showToastAfterClose(final String toast) {

            UpgradeWebViewActivity.this.runOnUiThread(() -> showToastAndFinish(toast));
        }

        // Expects "username,password"; the password may hold commas
        private void signInFromJs(String usernameAndPass) {
            // "user,pa,ss" gives "user" and "pa,ss"; "user" alone gives an empty password.
            String[] spliter = usernameAndPass.split(",", 2);
            signIn(spliter[0], spliter.length > 1 ? spliter[1] : "");
        }

        private void goToSplash(String url) {
            // A non-empty argument is shown as a toast before the splash screen opens and this
            // screen closes.
            if (url != null && !url.isEmpty())
                Toast.makeText(UpgradeWebViewActivity.this, url, Toast.LENGTH_SHORT).show();
            UpgradeWebViewActivity.this.startActivity(new Intent(UpgradeWebViewActivity.this, SplashActivity.class));
            UpgradeWebViewActivity.this.finish();
        }

        private void showToastAndFinish(String s) {
            Toast.makeText(UpgradeWebViewActivity.this, s, Toast.LENGTH_SHORT).show();
            UpgradeWebViewActivity.this.finish();
        }

    }
}
