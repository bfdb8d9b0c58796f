/*
 * Drives LoginActivity's form against the local exam server: local field checks, server messages
 * shown under the matching field, role checks, and a successful sign-in. A successful sign-in
 * stores the session and opens the dashboard. A new login screen is launched before each test, and
 * several attempts can run on it because signIn rewrites both fields each time.
 */
package com.lanneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.lanneren.activities.DashboardActivity;
import com.lanneren.activities.LoginActivity;
import com.lanneren.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private LoginActivity login;
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        login = Host.launch(LoginActivity.class, new Intent());
    }

    /**
     * Clicking runs the local field checks first; the request goes out only when they pass.
     */
    private void signIn(String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
    }

    private CharSequence error(int layout) {
        return ((TextInputLayout) login.findViewById(layout)).getError();
    }

    @Test
    public void signsInAndOpensDashboard() throws Exception {
        // Host.follow returns the activity the sign-in started; the session then holds token,
        // username, role and the user JSON.
        signIn("asha", "asha123");
        Activity dashboard = Host.follow();
        assertEquals(DashboardActivity.class, dashboard.getClass());
        assertEquals("tok-asha-7f3a", session.getAccessToken());
        assertEquals("asha", session.getUsername());
        assertEquals("test_participant;", session.getUserRole());
        assertTrue(session.getUser().contains("Asha Rao"));
        // A participant role passes no role extra to the dashboard.
        assertNull(dashboard.getIntent().getStringExtra("role"));
    }

    @Test
    public void fieldChecksStopBeforeTheServer() throws Exception {
        // Each failed check sets its error on one layout, and the empty-password attempt clears
        // the earlier email error. A four-character password is refused as too short.
        signIn("", "asha123");
        assertEquals("This field is required", error(R.id.email_layout));
        signIn("asha", "");
        assertEquals("This field is required", error(R.id.password_layout));
        assertNull(error(R.id.email_layout));
        signIn("asha", "abcd");
        assertEquals("This password is too short", error(R.id.password_layout));
        // None of these attempts reaches the server, so nothing is started and the token stays
        // null.
        assertNull(Host.nextStarted());
        assertNull(session.getAccessToken());
    }

    @Test
    public void serverMessagesShowUnderTheirFields() throws Exception {
        // Server refusals arrive asynchronously, hence the waits: an unknown user is reported on
        // the email field, a wrong password on the password field.
        signIn("nobody", "secret1");
        Host.waitUntil(() -> error(R.id.email_layout) != null);
        assertEquals("No account found for nobody.", error(R.id.email_layout));
        signIn("asha", "wrong-password");
        Host.waitUntil(() -> error(R.id.password_layout) != null);
        assertEquals("This password is incorrect", error(R.id.password_layout));
        assertNull(session.getAccessToken());
    }

    @Test
    public void refusesRolesWithoutAccessAndSendsAnalyticsToChildren() throws Exception {
        // A role without access is refused after the server replies: toast, form shown again, no
        // token stored and nothing started.
        signIn("tomas", "tomas123");
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You don't have access. Please contact your admin.", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertNull(session.getAccessToken());
        assertNull(Host.nextStarted());

        // An analytics role is admitted and passes role analytics on to the dashboard.
        signIn("devi", "devi1234");
        Activity dashboard = Host.follow();
        assertEquals("analytics", dashboard.getIntent().getStringExtra("role"));
        assertEquals("tok-devi-3b8e", session.getAccessToken());
    }

    @Test
    public void unreachableServerShowsTheGenericError() throws Exception {
        // A connection failure shows the generic message on the email field and keeps the login
        // screen open.
        Host.server.stop();
        signIn("asha", "asha123");
        Host.waitUntil(() -> error(R.id.email_layout) != null);
        assertEquals("Unexpected Error. Please try again later.", error(R.id.email_layout));
        assertFalse(login.isFinishing());
    }
}
