/*
 * Base for the SDK tests. Once per JVM it redirects System.out into served and starts the
 * backend's main by reflection; before each test it resets JimiAdSDK's private static init flag,
 * builds a fresh activity and empties served. start calls initInterface with a listener that
 * appends to results, and init then advances the main looper and polls until a result arrives,
 * which subclasses inspect through saved, servedLine and field.
 */
package com.Elmetec.Adsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.Elmetec.Adsdk.api.JimiAdSDK;
import com.Elmetec.Adsdk.callback.InitListener;
import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.common.WebApi;
import com.Elmetec.Adsdk.framework.utils.Seference;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts AdServer in-process (its printed lines land in {@link #served}) and plays the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkCase {
    protected static final String APP_ID = "10001", APP_KEY = "example-app-key";
    /**
     * Static so every test reads one capture of the backend's printed lines.
     */
    protected static final ByteArrayOutputStream served = new ByteArrayOutputStream();
    protected final List<String> results = new ArrayList<>();
    protected Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The system property outlives each test class in one JVM, so the backend starts and
        // stdout is redirected only once.
        if (System.getProperty("adserver") != null) return;
        System.setProperty("adserver", "started");
        // Autoflush makes each printed line readable from served as soon as it is printed.
        System.setOut(new PrintStream(served, true, "UTF-8"));
        // AdServer is in the default package, so it is found by bare name; passing the array as
        // one Object stops varargs from spreading it.
        Class.forName("AdServer").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }

    @Before
    public void newGame() throws Exception {
        // The SDK's initialised state is a static flag that would carry over between tests;
        // clearing it lets each test init afresh.
        Field init = JimiAdSDK.class.getDeclaredField("init");
        init.setAccessible(true);
        init.set(null, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        served.reset();
    }

    /** initInterface as the game calls it; host, when given, replaces the backend before the delayed request. */
    protected void start(String appKey, String gameVersion, String host) {
        JimiAdSDK.initInterface(activity, APP_ID, appKey, "20261216", gameVersion, new InitListener() {
            @Override
            public void Success(String result) {
                results.add("Success:" + result);
            }

            @Override
            public void fail(String msg) {
                results.add("fail:" + msg);
            }
        });
        if (host != null) WebApi.init(host);
    }

    protected void init(String appKey, String gameVersion, String host) {
        start(appKey, gameVersion, host);
        // One second of looper time releases the delayed init request; the answer then arrives
        // from the HTTP thread.
        idle(1);
        waitFor(() -> !results.isEmpty());
    }

    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until cond holds (the backend answers on its own thread). */
    protected static void waitFor(BooleanSupplier cond) {
        // At most 250 polls of 20 ms, about 5 s, before the final assert fails.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling runs the callbacks HttpUtils posted from its thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    protected static boolean servedLine(String line) {
        // The newline makes the expected text match only at the end of a printed line.
        return served.toString().contains(line + "\n");
    }

    protected String saved(String key) {
        return new Seference(activity).getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, key);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver reads a static field, so owner must declare name as static.
        return (T) field.get(null);
    }
}
