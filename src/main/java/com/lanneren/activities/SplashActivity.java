/*
 * Decides where the app starts: a pending Firebase Dynamic Link can sign the user in, and
 * otherwise the presenter checks the stored session. onCreate asks for a link. On success,
 * handleLinkData puts the link host as base URL, plus the context and token query values, into the
 * session and then calls loginWithToken. Every failure or missing link falls back to
 * getPresenter().checkSession(). A successful token login saves the user, paid flag and role
 * string and opens the dashboard directly. showCompleted, the CompletionView callback, routes to
 * the dashboard or the login screen by the stored token.
 */
package com.lanneren.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanneren.APIService;
import com.lanneren.AppUtils;
import com.lanneren.R;
import com.lanneren.base.mvp.SecureActivity;
import com.lanneren.network.RetrofitClient;
import com.lanneren.presenter.LoginCheckPresenter;
import com.lanneren.session.SessionManager;
import com.lanneren.views.CompletionView;
import com.lanneren.models.Model;
import com.lanneren.models.User;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends SecureActivity<LoginCheckPresenter> implements CompletionView {
    /**
     * Called only after handleLinkData has put the link's host, user id and token into the session
     * the client is built from. A network failure, error status or empty body does not open a
     * screen here; it falls back to the presenter's session check.
     */
    private void loginWithToken(String userId, SessionManager sessionManager) {
        APIService apiService = RetrofitClient.createService(APIService.class, RetrofitClient.getClient(sessionManager));
        Call<User> call = apiService.loginToken();
        call.enqueue(new Callback<User>() {
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                getPresenter().checkSession();
                Toast.makeText(SplashActivity.this, "Session Timeout", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful()) {
                    getPresenter().checkSession();
                    Toast.makeText(SplashActivity.this, "Session Timeout", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body() == null) {
                    getPresenter().checkSession();
                    return;
                }
                User user = response.body();
                SessionManager.getInstance(getApplicationContext()).setUser(new Gson().toJson(user));
                List<Model> roles = user.getRoles();
                Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                boolean noRole = false;
                // Collects every short name followed by a semicolon; showCompleted later searches
                // this string for analytics. Example: roles analytics_admin and teacher give
                // analytics_admin;teacher; and set noRole, because teacher contains neither name.
                String role = "";
                // Any role other than analytics or test participant is refused access
                for (Model model : roles) {
                    role += model.getShortName() + ";";
                    if (model.getShortName().contains("analytics")) {
                        intent.putExtra("role", "analytics");
                    } else if (!model.getShortName().equalsIgnoreCase("test_participant")) {
                        noRole = true;
                    }
                }
                // Paid only when the plan code equals ACHIEVER; Objects.equals makes a null plan
                // code count as unpaid.
                SessionManager.getInstance(getApplicationContext()).setPaid(Objects.equals(user.getUser().getPaidPlanCode(), "ACHIEVER"));
                SessionManager.getInstance(getApplicationContext()).setUserRole(role);
                // User, paid flag and role are saved even when access is refused. The response
                // token replaces the link token only after this check passes.
                if (noRole) {
                    getPresenter().checkSession();
                    Toast.makeText(getApplicationContext(), "You don't have access. Please contact your admin.", Toast.LENGTH_SHORT).show();
                    return;
                }
                SessionManager.getInstance(getApplicationContext()).setAccessToken(response.body().getToken());
                SessionManager.getInstance(getApplicationContext()).setUsername(userId);
                // The role extra is present only when some role name contains analytics.
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Passing this ties the success listener to the activity's lifecycle. A null result there
     * means no link and also leads to the session check.
     */
    private void handleDynamicLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    handleLinkData(pendingDynamicLinkData);
                })
                .addOnFailureListener(e -> onLinkFailed(e));
    }

    private void handleLinkData(PendingDynamicLinkData pendingDynamicLinkData) {
        if (pendingDynamicLinkData != null) {
            // Get deep link from result
            Uri deepLink = pendingDynamicLinkData.getLink();
            try {
                String host = deepLink.getHost();
                // Only this call can throw the UnsupportedEncodingException caught below, which is
                // treated like having no link.
                Map<String, String> queryMap = AppUtils.parseQueryParams(deepLink);
                // A missing context or token parameter gives null here.
                String userId = queryMap.get("context");
                String token = queryMap.get("token");
                SessionManager sessionManager = SessionManager.getInstance(this);
                // The base URL is always https plus the link's host, so the link's port and path
                // are not kept.
                sessionManager.setBaseUrl("https://" + host);
                sessionManager.setUsername(userId);
                sessionManager.setAccessToken(token);
                loginWithToken(userId, sessionManager);
            } catch (UnsupportedEncodingException e) {
                getPresenter().checkSession();
                e.printStackTrace();
            }
        } else {
            getPresenter().checkSession();
        }
    }

    /**
     * The exception is not logged; the user sees a toast and the usual session check runs.
     */
    private void onLinkFailed(Exception exception) {
        getPresenter().checkSession();
        Toast.makeText(this, "Failed to login using the link", Toast.LENGTH_SHORT).show();
    }

    @Override
    public LoginCheckPresenter createPresenter() {
        SessionManager sessionManager = SessionManager.getInstance(getApplicationContext());
        APIService apiService =
                RetrofitClient.createService(APIService.class, RetrofitClient.getClient(sessionManager));
        return new LoginCheckPresenter(apiService, sessionManager);
    }

    @Override
    public void showCompleted() {
        // Waits 100 ms on the calling thread's looper before routing. A non-empty stored token
        // opens the dashboard, with the analytics extra when the saved role string contains
        // analytics; otherwise the login screen opens. finish removes the splash in both cases.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                if (!TextUtils.isEmpty(SessionManager.getInstance(getApplicationContext()).getAccessToken())) {
                    String role = SessionManager.getInstance(getApplicationContext()).getUserRole();
                    Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                    if (role.contains("analytics"))
                        intent.putExtra("role", "analytics");
                    startActivity(intent);
                } else
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                // finish to close this activity
                finish();
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Even a plain launcher start goes through the link lookup, and its empty result leads to
        // the session check.
        handleDynamicLink();
    }
}
