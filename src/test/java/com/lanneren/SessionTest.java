/*
 * Checks how the app starts, from the launcher or from a link, and what it then does with the
 * stored session. On the launcher path the stored token is checked with the server. Acceptance
 * opens DashboardActivity with the role passed on, while a refusal or an unreachable server
 * empties token and username and shows LoginActivity. A link carries its own server address,
 * username and token, which replace the stored ones. The last tests cover the guard that sends
 * kiosk screens without a session to login, the home-key warning, and logout.
 */
package com.lanneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanneren.activities.DashboardActivity;
import com.lanneren.activities.LoginActivity;
import com.lanneren.activities.SplashActivity;
import com.lanneren.activities.TestReportActivity;
import com.lanneren.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * The app-wide SessionManager, written directly so each test starts with a stored sign-in of
     * its choosing.
     */
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores only username, token and role; user JSON and the paid flag are set separately where a
     * test needs them.
     */
    private void storeSession(String username, String token, String role) {
        session.setUsername(username);
        session.setAccessToken(token);
        session.setUserRole(role);
    }

    @Test
    public void storedSessionIsCheckedAndOpensDashboard() throws Exception {
        // The stored role ends in a semicolon, yet the dashboard receives role analytics without
        // it.
        storeSession("devi", "tok-devi-3b8e", "analytics;");
        session.setUser("{\"child_details\":[]}");
        session.setPaid(true);
        Activity showing = Host.start(new Intent(Intent.ACTION_MAIN));
        assertEquals(DashboardActivity.class, showing.getClass());
        assertEquals("analytics", showing.getIntent().getStringExtra("role"));
        // Reading with a default of true shows that the check wrote false over the paid flag
        // stored as true.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.lanneren", Context.MODE_PRIVATE)
                .getBoolean("is_paid", true));
    }

    @Test
    public void refusedOrFailedSessionCheckBlanksTheSessionAndGoesToLogin() throws Exception {
        // A token the server refuses leads to login and leaves an empty token, not null.
        storeSession("asha", "tok-expired", "test_participant;");
        assertEquals(LoginActivity.class, Host.start(new Intent(Intent.ACTION_MAIN)).getClass());
        assertEquals("", session.getAccessToken());

        storeSession("asha", "tok-asha-7f3a", "test_participant;");
        // With the server stopped the check fails, and the session is emptied the same way as for
        // a refusal.
        Host.server.stop();
        Activity showing = Host.start(new Intent(Intent.ACTION_MAIN));
        assertEquals(LoginActivity.class, showing.getClass());
        assertEquals("", session.getAccessToken());
        assertEquals("", session.getUsername());
    }

    @Test
    public void signsInFromALink() throws Exception {
        // The deep link names no port, so the https server has to listen on 443.
        Host.startHttpsServer(443);
        Uri deepLink = Uri.parse("https://localhost/session?source&context=bilal&token=tok-bilal-91c2");
        // The outer link carries the encoded deep link in its link parameter. The app takes the
        // deep link's origin as base URL, its context as the username and its token as the access
        // token.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://links.example/?link=" + Uri.encode(deepLink.toString())));
        Activity showing = Host.start(link);
        assertEquals(DashboardActivity.class, showing.getClass());
        assertEquals("https://localhost", session.getBaseUrl());
        assertEquals("bilal", session.getUsername());
        assertEquals("tok-bilal-91c2", session.getAccessToken());
    }

    @Test
    public void storedSessionIsCheckedOverHttpsOnAnyPort() throws Exception {
        // Port 0 lets the server pick a free port. The returned base URL becomes the session's
        // server, so the check must keep that port.
        session.setBaseUrl(Host.startHttpsServer(0));
        storeSession("asha", "tok-asha-7f3a", "test_participant;");
        assertEquals(DashboardActivity.class, Host.start(new Intent(Intent.ACTION_MAIN)).getClass());
    }

    @Test
    public void badLinkFallsBackToTheSessionCheck() throws Exception {
        // Without a link parameter the app shows the failure toast and falls back to the ordinary
        // session check, which ends at login.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/?nolink=1"));
        Activity showing = Host.start(link);
        assertEquals(LoginActivity.class, showing.getClass());
        assertEquals("Failed to login using the link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kioskScreensNeedASessionAndWarnOnTheHomeKey() throws Exception {
        // Without a session the report finishes at once and starts LoginActivity as a new task.
        TestReportActivity report = Host.launch(TestReportActivity.class, new Intent());
        assertTrue(report.isFinishing());
        Intent redirect = Host.nextStarted();
        assertEquals(LoginActivity.class.getName(), redirect.getComponent().getClassName());
        assertTrue((redirect.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        storeSession("asha", "tok-asha-7f3a", "test_participant;");
        DashboardActivity dashboard = Host.launch(DashboardActivity.class, new Intent());
        // A close-system-dialogs broadcast with the homekey reason only raises a warning toast;
        // the dashboard stays open.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please exit kiosk.", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndRestarts() throws Exception {
        storeSession("asha", "tok-asha-7f3a", "test_participant;");
        DashboardActivity dashboard = Host.launch(DashboardActivity.class, new Intent());
        // Calls the drawer listener directly with the logout item. Logout leaves the token null,
        // unlike the empty string a failed check leaves, and restarts from SplashActivity.
        dashboard.onNavigationItemSelected(
                ((com.google.android.material.navigation.NavigationView) dashboard.findViewById(R.id.nav_view))
                        .getMenu().findItem(R.id.logout));
        assertNull(session.getAccessToken());
        assertTrue(dashboard.isFinishing());
        assertEquals(SplashActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
