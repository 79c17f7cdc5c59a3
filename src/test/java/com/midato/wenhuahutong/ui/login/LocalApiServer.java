package com.midato.wenhuahutong.ui.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.network.base.RequestManager;

import com.midato.wenhuahutong.utils.AppPreferences;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The API server of the account tests, on 127.0.0.1: each action answers with the reply set for it, else with the
 * plain success envelope. The app is pointed at it through the api.base.url setting.
 */
public class LocalApiServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    public final List<String> actions = new CopyOnWriteArrayList<>();

    public LocalApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String action = exchange.getRequestURI().getPath().substring(1);
            bodies.put(action, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            actions.add(action);
            byte[] out = replies.getOrDefault(action, "{\"status\":1,\"code\":0,\"msg\":\"成功\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public LocalApiServer reply(String action, String json) {
        replies.put(action, json);
        return this;
    }

    /** The body of the last request for this action, or null if none came. */
    public String body(String action) {
        return bodies.get(action);
    }

    /** Runs the main looper until the condition holds; replies come in on Volley's own threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drops the preferences and local-broadcast singletons, which outlive a test's application, so no screen of an
     * earlier test still gets the WeChat result; logs out the App that App.getInstance() keeps (the first one the
     * process made) and drops its session; and lets ButterKnife take clicks again (its re-enable post dies with
     * the previous test's looper).
     */
    public static void freshPreferences() throws Exception {
        for (Field field : new Field[]{AppPreferences.class.getDeclaredField("instance"),
                LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        App.getInstance().getDataManager().clearUser();
        App.getInstance().getSessionManager().setSessionId(null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Clicks, then runs what the click posted (ButterKnife takes the next click only after that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started by anyone, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity start and returns its intent. */
    public static Intent waitForStart() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** The text of the latest toast (the app's own toasts carry it in their view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    public static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Override
    public void close() {
        // requests still in flight are dropped, so their replies or failures can't reach the next test
        try {
            Field queue = RequestManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            ((RequestQueue) queue.get(RequestManager.getInstance(RuntimeEnvironment.getApplication())))
                    .cancelAll(request -> true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        server.stop(0);
        System.clearProperty("api.base.url");
    }
}
