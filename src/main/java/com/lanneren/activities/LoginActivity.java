/*
 * Email and password sign-in screen. onCreate finds the views, points the session at apiUrl and
 * hides the sign-up, forgot-password and divider views. attemptLogin checks the fields in order
 * and either focuses the first bad one or calls login, which posts {"global_user": {username,
 * password}} through Retrofit. On success the user and role list are stored in the session, and
 * then either DashboardActivity starts or a no-access toast appears. On failure the error shows
 * under email or password. showProgress swaps the form for a spinner while the request runs.
 */
package com.lanneren.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.lanneren.APIService;
import com.lanneren.R;
import com.lanneren.base.mvp.BaseActivity;
import com.lanneren.models.Model;
import com.lanneren.models.User;
import com.lanneren.network.RetrofitClient;
import com.lanneren.session.SessionManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Used without a presenter type: createPresenter returns null, and the network call is made here
 * directly.
 */
public class LoginActivity extends BaseActivity{

    /**
     * baseUrl builds the sign-up and reset links; apiUrl is what the session keeps for API calls,
     * the lanneren.base_url setting when it is given.
     */
    private static String baseUrl = "https://portal.example";
    private static String apiUrl = System.getProperty("lanneren.base_url", "https://portal.example");


    private EditText emailField;
    private EditText passwordField;
    private View progressView;
    private View formView;
    private TextInputLayout passwordLayout;
    private TextInputLayout emailLayout;

    /**
     * The errors on both fields and both layouts are cleared first, so messages from a previous
     * attempt are removed.
     */
    private void attemptLogin() {
        emailField.setError(null);
        passwordField.setError(null);
        passwordLayout.setError(null);
        emailLayout.setError(null);

        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        boolean cancel = false;
        View focusView = null;


        // Only the first failing check is reported, so an empty email stops before the password is
        // looked at. isPasswordValid needs more than 4 characters: "abcd" fails and "abcde"
        // passes.
        if (TextUtils.isEmpty(email)) {
            emailLayout.setError(getString(R.string.error_field_required));
            focusView = emailField;
            cancel = true;
        } else if (!isEmailValid(email)) {
            emailLayout.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            passwordLayout.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        } else if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            passwordLayout.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;
        }

        // focusView is non-null whenever cancel is true, because each branch that sets cancel also
        // sets focusView.
        if (cancel) {
            focusView.requestFocus();
        } else {
            // The base URL is set again just before login builds its client, so that client is
            // based on apiUrl.
            SessionManager.getInstance(this).setBaseUrl(apiUrl);
            login(email, password);
        }
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    private void login(String email, String password) {
        // The spinner shows before the request is queued. It is hidden again on each failure path
        // and on the refused-access path. On an allowed login it stays until the activity
        // finishes.
        showProgress(true);
        JsonObject user = new JsonObject();
        user.addProperty("username", email);
        user.addProperty("password", password);

        JsonObject json = new JsonObject();
        json.add("global_user", user);

        APIService service = RetrofitClient.createService(APIService.class,
                RetrofitClient.getClient(SessionManager.getInstance(getApplicationContext())));
        // enqueue runs the request in the background. On Android, Retrofit delivers the callbacks
        // on the main thread, so they can touch views.
        Call<User> call = service.login(json);

        call.enqueue(new Callback<User>() {
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                showProgress(false);
                // UnknownHostException means the host name could not be resolved. Any other
                // throwable gets the generic message.
                if (t instanceof UnknownHostException)
                {
                    emailLayout.setError("Login failed due to unavailable network connection.");
                    emailField.requestFocus();
                }
                else
                {
                    emailLayout.setError("Unexpected Error. Please try again later.");
                    emailField.requestFocus();
                }
            }

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // A response that arrives after the view is no longer active is dropped before any
                // view is touched.
                if(!LoginActivity.this.isViewActive()) return;
                // isError is compared with the string "true", so any other value counts as
                // success. A null body, as Retrofit gives for non-2xx responses, counts as
                // failure.
                if (null == response.body() || "true".equals(response.body().isError())) {
                    showProgress(false);
                    String errorMessage = null != response.body() ? response.body().getErrorMessage() : "";
                    // A missing or empty server message is shown as an incorrect password on the
                    // password field. Any other message appears under email.
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = getString(R.string.error_incorrect_password);
                        passwordLayout.setError(errorMessage);
                        passwordField.requestFocus();
                    } else {
                        emailLayout.setError(errorMessage);
                        emailField.requestFocus();
                    }
                } else {
                    User loginUser = response.body();
                    // The user is stored as Gson JSON before roles are checked, so it is saved
                    // even when access is then refused.
                    SessionManager.getInstance(LoginActivity.this.getApplicationContext()).setUser(new Gson().toJson(loginUser));
                    String role="";
                    boolean noRole = false;
                    List<Model> userRole = loginUser.getRoles();

                    Intent i = new Intent(LoginActivity.this, DashboardActivity.class);
                    // Each role is added to role, so roles a then b leave "a;b;". A role
                    // containing "analytics" adds the "role" extra. Any other role except
                    // test_participant sets noRole and blocks entry, even alongside an analytics
                    // role. An empty list leaves role "" and allows entry.
                    for (Model model : userRole) {
                        role += model.getShortName()+";";
                        if(model.getShortName().contains("analytics")){
                            i.putExtra("role", "analytics");
                        } else if (!model.getShortName().equalsIgnoreCase("test_participant")) {
                                noRole=true;
                            }
                        }
                    // The user is paid only when the plan code equals "ACHIEVER" exactly.
                    // Objects.equals treats a null plan code as not paid.
                    SessionManager.getInstance(LoginActivity.this.getApplicationContext()).setPaid(Objects.equals(loginUser.getUser().getPaidPlanCode(), "ACHIEVER"));
                    // The joined role string is stored whether or not access is allowed.
                    SessionManager.getInstance(LoginActivity.this.getApplicationContext()).setUserRole(role);
                    if(noRole) {
                        showProgress(false);
                        Toast.makeText(getApplicationContext(), "You don't have access. Please contact your admin.", Toast.LENGTH_SHORT).show();
                    } else {
                    // The token and username are saved only on the allowed path, so a refused user
                    // gets no token from this login.
                    SessionManager.getInstance(LoginActivity.this.getApplicationContext()).setAccessToken(response.body().getToken());
                    SessionManager.getInstance(LoginActivity.this.getApplicationContext()).setUsername(email);
                    startActivity(i);
                    finish();
                    }
                }
            }
        });
    }

    private boolean isEmailValid(String email) {
        return true;
    }

    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    /**
     * setBaseUrl runs twice, and the apiUrl call two lines later wins. The two values differ only
     * when the lanneren.base_url property is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);
            emailField = findViewById(R.id.email);
            passwordField = findViewById(R.id.password);
            passwordLayout = findViewById(R.id.password_layout);
            emailLayout = findViewById(R.id.email_layout);
            // Forwards editor actions on the password field, so the keyboard can submit the form.
            passwordField.setOnEditorActionListener((view,id,key) -> onEditorAction(view,id, key));

            CardView mEmailSignInButton = findViewById(R.id.email_sign_in_button);
            mEmailSignInButton.setOnClickListener((view)->onSignInClick(view));

            findViewById(R.id.signup_button).setOnClickListener((view)-> onSignUpClick(view));
            SessionManager.getInstance(this).setBaseUrl(baseUrl);
            SessionManager.getInstance(this).setStudent(false);
            SessionManager.getInstance(this).setBaseUrl(apiUrl);
            // The forgot-password listener is attached after the view is hidden, so it fires only
            // if the view is shown again.
            findViewById(R.id.forgot_password).setVisibility(View.GONE);
            findViewById(R.id.signup_button).setVisibility(View.GONE);
            findViewById(R.id.divider_register).setVisibility(View.GONE);
            findViewById(R.id.forgot_password).setOnClickListener((view)->onForgotPasswordClick(view));
            // showProgress uses these two views; they are assigned before any user action can
            // reach login.
            formView = findViewById(R.id.login_form);
            progressView = findViewById(R.id.login_progress);

        }

    private boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // Only IME_NULL, which comes with the Enter key, triggers login. Other actions return
        // false and get default handling.
        if (id == EditorInfo.IME_NULL) {
            attemptLogin();
            return true;
        }
        return false;
    }

    private void onSignInClick(View v) {
        attemptLogin();
    }

    private void onSignUpClick(View v) {
        // The sign-up and reset links are built from baseUrl, not apiUrl.
        openWebPage(baseUrl+"/register/");
    }


    private void onForgotPasswordClick(View view) {
        openWebPage(baseUrl+"/login?resetPassword=true");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // On API 13 and above, both views get their final visibility at once, fade their alpha,
        // and get the same visibility again when the animation ends. Older versions just swap
        // visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            formView.setVisibility(show ? View.GONE : View.VISIBLE);
            formView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    formView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The page opens in UpgradeWebViewActivity under the "url" extra, the same key
     * DashboardActivity uses for its upgrade link.
     */
    public void openWebPage(String url) {
        Intent intent = new Intent(LoginActivity.this, UpgradeWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
