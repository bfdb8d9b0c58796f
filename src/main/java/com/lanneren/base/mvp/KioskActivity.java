/*
 * Base activity for screens that need a signed-in session and that discourage leaving the app.
 * onCreate reads the shared SessionManager. When no access token is stored, it sends the user to
 * LoginActivity in a fresh task and finishes. It then starts a SystemDialogWatcher, which shows a
 * toast on the Home key and does nothing for the recent-apps key. onDestroy stops the watcher
 * before the superclass tears down.
 */
package com.lanneren.base.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanneren.SystemDialogListener;
import com.lanneren.SystemDialogWatcher;
import com.lanneren.activities.LoginActivity;
import com.lanneren.session.SessionManager;

public abstract class KioskActivity<P extends Presenter> extends BaseActivity<P> {

    protected SystemDialogWatcher dialogWatcher;
    private SessionManager session;

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(session.getAccessToken());
    }

    private void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Closing all the Activities from stack
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Starting Login Activity
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = SessionManager.getInstance(getApplicationContext());
        // finish does not return from onCreate, so setup carries on after a redirect and the
        // watcher still exists when onDestroy calls stopWatch.
        if(!isLoggedIn()){
            redirectToLogin();
            finish();
        }

        this.dialogWatcher = new SystemDialogWatcher(this);

        dialogWatcher.setListener(new SystemDialogListener() {

            @Override
            public void onHomeKey() {
                Toast.makeText(getApplicationContext(), "Please exit kiosk.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRecentApps() {
                // do nothing
            }
        });
        dialogWatcher.startWatch();
    }

    @Override
    protected void onDestroy() {
        dialogWatcher.stopWatch();
        super.onDestroy();
    }

}
