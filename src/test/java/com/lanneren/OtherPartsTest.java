/*
 * Drives the app's remaining screens and helpers under Robolectric against the exam server that
 * Host restarts before every test, so each test begins with an empty session and fresh server
 * data. Tests either sign in through the real Login screen or launch an activity straight from an
 * intent, then check what it starts, shows or stores by reading Robolectric's shadows of the main
 * looper, toasts, started activities and WebView. The web page tests reach the page's JavaScript
 * bridge by reflection, and the Material component tests build widgets under themed contexts and
 * compare them with theme attributes.
 */
package com.lanneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.lanneren.activities.AttachmentsActivity;
import com.lanneren.activities.DashboardActivity;
import com.lanneren.activities.SplashActivity;
import com.lanneren.activities.USBDetectionActivity;
import com.lanneren.activities.UpgradeWebViewActivity;
import com.lanneren.activities.WebViewActivity;
import com.lanneren.base.DeviceAdminSample;
import com.lanneren.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OtherPartsTest {
    /**
     * Taken only after Host.startServer, which nulls the SessionManager singleton and clears it,
     * so this is not an instance left over from an earlier test.
     */
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void notesListOpensTheFileInTheWebView() throws Exception {
        Host.signIn("asha", "asha123");
        AttachmentsActivity notes = Host.launch(AttachmentsActivity.class, new Intent());
        // Host.list waits until the adapter has rows and then measures and lays the list out;
        // without that layout getChildAt would return no row views.
        RecyclerView list = Host.list(notes.getWindow().getDecorView(), R.id.questions);
        assertEquals(2, list.getAdapter().getItemCount());
        // The seeded server data gives this user exactly two notes; index 1 is the second row.
        assertEquals("Organic chemistry notes", TakingTestTest.text(list.getChildAt(1), R.id.test_name));
        list.getChildAt(1).performClick();
        // Read with no waiting, so the test expects the row click to start the viewer directly,
        // carrying the file's address in the "url" extra.
        Intent open = Host.nextStarted();
        assertEquals("http://files.example/notes/organic.html", open.getStringExtra("url"));

        WebViewActivity page = Host.launch(WebViewActivity.class, open);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://files.example/notes/organic.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress).getVisibility());
        // Robolectric never loads the page, so the test reports the finish by hand; the progress
        // view must stay visible until this call and hide after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void noNotesOrAFailedCallCloseTheList() throws Exception {
        // This user has no notes, so the list closes itself with the empty-list toast.
        Host.signIn("chen", "chen1234");
        AttachmentsActivity none = Host.launch(AttachmentsActivity.class, new Intent());
        Host.waitUntil(none::isFinishing);
        assertEquals("No notes found.", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the next notes request fails, and the test requires a toast
        // text that differs from the empty-list one.
        Host.server.stop();
        AttachmentsActivity failed = Host.launch(AttachmentsActivity.class, new Intent());
        Host.waitUntil(failed::isFinishing);
        assertEquals("Something went wrong! No notes found.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Calls the method named name on the object the page registered as JavaScript interface
     * "Android", matching by name alone since its class is not known here. The argument is passed
     * only when the method takes a parameter, so close gets none. Every declared method with that
     * name is called, and none if nothing matches. The main looper is then idled so that work the
     * call posts has run before the test checks.
     */
    private static void bridge(UpgradeWebViewActivity page, String name, String arg) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("Android");
        for (Method method : bridge.getClass().getDeclaredMethods())
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                if (method.getParameterCount() == 0)
                    method.invoke(bridge);
                else
                    method.invoke(bridge, arg);
            }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On the app's own origin the page gets the token header and auth cookie, a link back onto
     * that origin adds the username header, and a link elsewhere loads with no extra headers and
     * without the bridge.
     */
    @Test
    public void webPageGetsTheSessionOnlyOnItsOwnOrigin() throws Exception {
        Host.signIn("asha", "asha123");
        String url = session.getBaseUrl() + "/home/plans/subscribe";
        UpgradeWebViewActivity page = Host.launch(UpgradeWebViewActivity.class, new Intent().putExtra("url", url));
        WebView web = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("tok-asha-7f3a", shadowOf(web).getLastAdditionalHttpHeaders().get("x-global_user-token"));
        // The cookie must be set for the page's own address, so reading it back by that address
        // finds the user's token.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("_asm_auth_token=tok-asha-7f3a"));

        // Navigating within the app's base address keeps the session headers, here checked by the
        // username one.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(session.getBaseUrl() + "/home/plans"));
        assertEquals("asha", shadowOf(web).getLastAdditionalHttpHeaders().get("x-global_user-username"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://elsewhere.example/plans"));
        assertEquals("https://elsewhere.example/plans", shadowOf(web).getLastLoadedUrl());
        // After a foreign address loads, the test requires the "Android" interface to be gone and
        // the extra headers to be null or empty.
        assertNull(shadowOf(web).getJavascriptInterface("Android"));
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertTrue(headers == null || headers.isEmpty());
    }

    /**
     * Minimal main-frame GET request made with a user gesture; only getUrl carries data, and the
     * request headers are null.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * The signin bridge takes one "username,password" string: input without a comma or with a bad
     * password gives the generic error, an account without access gets its own toast, and only
     * valid access stores the session and opens the dashboard.
     */
    @Test
    public void pageBridgeSignsInGoesHomeAndCloses() throws Exception {
        UpgradeWebViewActivity page = Host.launch(UpgradeWebViewActivity.class,
                new Intent().putExtra("url", session.getBaseUrl() + "/register/"));
        bridge(page, "signin", "bilal");
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // Clears the latest toast so the next wait sees a new toast, not the one from the previous
        // attempt.
        ShadowToast.reset();
        bridge(page, "signin", "bilal,wrong-password");
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(session.getAccessToken());

        // Correct credentials for an account that lacks access must still leave the session empty.
        bridge(page, "signin", "tomas,tomas123");
        Host.waitUntil(() -> "You don't have access. Please contact your admin.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(session.getAccessToken());

        bridge(page, "signin", "devi,devi1234");
        Host.waitUntil(page::isFinishing);
        Intent dashboard = Host.nextStarted();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // Here the extra holds "analytics", which is the first entry of the semicolon-separated
        // role string stored below, trailing semicolon included.
        assertEquals("analytics", dashboard.getStringExtra("role"));
        assertEquals("tok-devi-3b8e", session.getAccessToken());
        assertEquals("devi", session.getUsername());
        assertEquals("analytics;test_participant;", session.getUserRole());

        UpgradeWebViewActivity home = Host.launch(UpgradeWebViewActivity.class, new Intent().putExtra("url", session.getBaseUrl() + "/plans"));
        // goToHome must show its argument as a toast, start SplashActivity and finish the page.
        bridge(home, "goToHome", "Welcome back");
        assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());

        UpgradeWebViewActivity closing = Host.launch(UpgradeWebViewActivity.class, new Intent().putExtra("url", session.getBaseUrl() + "/plans"));
        bridge(closing, "showToastAfterClose", "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(closing.isFinishing());
        UpgradeWebViewActivity closed = Host.launch(UpgradeWebViewActivity.class, new Intent().putExtra("url", session.getBaseUrl() + "/plans"));
        // close takes no parameter, so the null argument is never passed.
        bridge(closed, "close", null);
        assertTrue(closed.isFinishing());
    }

    @Test
    public void loginOpensSignUpInTheWebPage() throws Exception {
        // With the session cleared, Host.start follows the splash screen on to the Login screen,
        // where the sign-up button lives.
        Host.start(new Intent(Intent.ACTION_MAIN)).findViewById(R.id.signup_button).performClick();
        Intent signUp = Host.nextStarted();
        assertEquals(UpgradeWebViewActivity.class.getName(), signUp.getComponent().getClassName());
        assertTrue(signUp.getStringExtra("url").endsWith("/register/"));
    }

    @Test
    public void usbNoticeShowsAndTheDeviceAdminIsRegistered() throws Exception {
        USBDetectionActivity usb = Host.launch(USBDetectionActivity.class, new Intent());
        assertTrue(((android.view.ViewGroup) usb.findViewById(android.R.id.content)).getChildCount() > 0);

        Context app = RuntimeEnvironment.getApplication();
        // Searches the app's own package for receivers of the device-admin-enabled broadcast with
        // their meta-data; exactly one must match, be DeviceAdminSample, require BIND_DEVICE_ADMIN
        // and name a non-zero device-admin resource.
        List<ResolveInfo> admins = app.getPackageManager().queryBroadcastReceivers(
                new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA);
        assertEquals(1, admins.size());
        assertEquals(DeviceAdminSample.class.getName(), admins.get(0).activityInfo.name);
        assertEquals("android.permission.BIND_DEVICE_ADMIN", admins.get(0).activityInfo.permission);
        assertNotEquals(0, admins.get(0).activityInfo.metaData.getInt(DeviceAdminReceiver.DEVICE_ADMIN_META_DATA));
        assertEquals(new ComponentName(app, DeviceAdminSample.class), new DeviceAdminSample().getWho(app));
    }

    @Test
    public void elevationOverlayFollowsTheTheme() {
        // Theme_MaterialComponents is the dark Material theme, which turns the elevation overlay
        // on; the plain application context checked last does not.
        Context dark = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents);
        c.b.a.c.u.ElevationOverlayProvider overlay = new c.b.a.c.u.ElevationOverlayProvider(dark);
        assertTrue(overlay.isThemeElevationOverlayEnabled());
        assertEquals(0f, overlay.calculateOverlayAlpha(0), 0);
        float density = dark.getResources().getDisplayMetrics().density;
        // Alpha grows with the logarithm of the elevation in dp, so the pixel value is divided
        // back by density. For 8dp: ln(9) = 2.1972, times 4.5 gives 9.8875, plus 2 gives 11.8875,
        // divided by 100 gives about 0.1189.
        assertEquals((Math.log1p(8) * 4.5 + 2) / 100, overlay.calculateOverlayAlpha(8 * density), 1e-4);
        int surface = MaterialColors.getColor(dark, R.attr.colorSurface, 0);
        assertNotEquals(surface, overlay.compositeOverlayIfNeeded(surface, 8 * density));
        // Only the theme's surface colour gets the overlay; any other colour, red here, comes back
        // unchanged.
        assertEquals(Color.RED, overlay.compositeOverlayIfNeeded(Color.RED, 8 * density));
        assertFalse(new c.b.a.c.u.ElevationOverlayProvider(RuntimeEnvironment.getApplication()).isThemeElevationOverlayEnabled());
    }

    @Test
    public void checkboxTakesTheThemeTintWhenAsked() {
        // With no tint requested the button tint list stays null; turning theme colours on
        // installs one, and turning them off removes it again.
        c.b.a.c.x.MaterialCheckBox box = new c.b.a.c.x.MaterialCheckBox(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        assertNull(CompoundButtonCompat.getButtonTintList(box));
        box.setUseMaterialThemeColors(true);
        int checked = CompoundButtonCompat.getButtonTintList(box)
                .getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        assertEquals(MaterialColors.getColor(box, R.attr.colorControlActivated), checked);
        box.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(box));
    }

    @Test
    public void textAppearanceStylesAPaint() {
        Context context = RuntimeEnvironment.getApplication();
        c.b.a.c.y.TextAppearance appearance = new c.b.a.c.y.TextAppearance(context, R.style.TextAppearance_MaterialComponents_Headline6);
        TextPaint paint = new TextPaint();
        Typeface[] delivered = new Typeface[1];
        // The looper is never idled, so the non-null check below requires the font to be delivered
        // synchronously inside updateDrawState.
        appearance.updateDrawState(context, paint, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean synchronous) {
                delivered[0] = typeface;
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
            }
        });
        // The appearance's size and default colour must be copied onto the paint, and the size
        // must be positive.
        assertEquals(appearance.textSize, paint.getTextSize(), 0);
        assertTrue(paint.getTextSize() > 0);
        assertEquals(appearance.textColor.getDefaultColor(), paint.getColor());
        assertNotNull(delivered[0]);
        assertEquals(delivered[0], paint.getTypeface());
    }
}
