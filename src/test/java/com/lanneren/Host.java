package com.lanneren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanneren.activities.SplashActivity;
import com.lanneren.network.RetrofitClient;
import com.lanneren.session.SessionManager;
import com.lanneren.session.SharedPrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import butterknife.internal.DebouncingOnClickListener;
import examserver.ExamServer;

/**
 * The app's host for runs and tests: a fresh stand-in exam server that the app is pointed at, an
 * empty session, and the activities the app starts launched in turn, as the device would.
 */
public final class Host {
    static ExamServer server;
    private static int port;

    /**
     * Starts a fresh stand-in (always on the same port, so the app's stored addresses stay right)
     * and clears the session.
     */
    public static String startServer() throws Exception {
        // As on a device, Retrofit then calls back on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        if (server != null)
            server.stop();
        server = new ExamServer(ExamServer.loadSeed());
        String url = server.start(port);
        port = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
        System.setProperty("lanneren.base_url", url);
        // A new process: the session singletons take this test's application.
        reset(SessionManager.class, "instance");
        reset(SharedPrefsHelper.class, "instance");
        reset(RetrofitClient.class, "retrofit");
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        return url;
    }

    private static void reset(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main thread's tasks, and lets the network answer, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The list with the given id, once it has rows, laid out on a phone-wide screen. */
    public static RecyclerView list(View root, int id) throws Exception {
        RecyclerView list = root.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Taps a view; the taps that follow wait for it to be handled, as a person's do. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity the app started last, waiting for it. */
    public static Activity follow() throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        if (next[0] == null)
            throw new AssertionError("No activity was started");
        return launch(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
    }

    /**
     * Starts the launcher activity and follows the screens it hands on to: past the splash screen,
     * and then until no other screen comes for half a second.
     */
    public static Activity start(Intent launch) throws Exception {
        Activity current = launch(SplashActivity.class, launch);
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < deadline && (current instanceof SplashActivity || quiet < 10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = nextStarted();
            if (next == null) {
                quiet++;
                Thread.sleep(50);
            } else {
                quiet = 0;
                current = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
        }
        return current;
    }

    /** Starts the app and signs in on its Login screen, as the user does; returns the next screen. */
    public static Activity signIn(String username, String password) throws Exception {
        Activity login = start(new Intent(Intent.ACTION_MAIN));
        ((EditText) login.findViewById(R.id.email)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        return follow();
    }

    /**
     * Serves a fresh stand-in over https on the given port of this machine (0 takes a free one) as
     * host "localhost", with a new self-signed certificate that the run trusts; returns its address.
     */
    public static String startHttpsServer(int port) throws Exception {
        File store = new File("target", "localhost.p12");
        store.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .inheritIO().start();
        if (keytool.waitFor() != 0)
            throw new IllegalStateException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        if (server != null)
            server.stop();
        server = new ExamServer(ExamServer.loadSeed());
        return server.startHttps(port, context).replace("127.0.0.1", "localhost");
    }

    /**
     * Submits a paper for another user, as their app does: the Answers JSON sent as a JSON string.
     * answers holds question id, then the answer rows.
     */
    public static void submit(String token, long paperId, boolean autoSave, Object... answers) throws Exception {
        JsonArray list = new JsonArray();
        for (int i = 0; i < answers.length; i += 2) {
            JsonObject answer = new JsonObject();
            answer.addProperty("question_id", (Number) answers[i]);
            answer.add("answer", new Gson().toJsonTree(answers[i + 1]));
            answer.addProperty("time_taken", 30000);
            list.add(answer);
        }
        JsonObject body = new JsonObject();
        body.add("answers", list);
        body.addProperty("scheduled_test_paper_id", paperId);
        body.addProperty("isAutosave", autoSave);
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("lanneren.base_url")
                + "/api/store-user-answers.json/").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty(ExamServer.TOKEN_HEADER, token);
        post.getOutputStream().write(new JsonPrimitive(body.toString()).toString().getBytes(StandardCharsets.UTF_8));
        if (post.getResponseCode() != 200)
            throw new IllegalStateException("Submit refused: " + post.getResponseCode());
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
