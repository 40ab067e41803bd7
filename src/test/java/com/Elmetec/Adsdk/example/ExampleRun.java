/*
 * Plays a game's side of the SDK inside a Robolectric activity held in the game field: it
 * initialises the SDK, then opens any activity or service the SDK started, taps the last view
 * added to the content frame, uploads role data and requests three kinds of ad. Finally it walks
 * the activity through pause, resume and destroy. Between steps, pass advances the main looper's
 * fake clock and then waits in real time, so replies arriving on network threads can post back and
 * run.
 */
package com.Elmetec.Adsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Elmetec.Adsdk.api.JimiAdSDK;
import com.Elmetec.Adsdk.callback.AdListener;
import com.Elmetec.Adsdk.callback.InitListener;
import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.common.PushService;
import com.Elmetec.Adsdk.view.JmadUserinfoActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;

/**
 * The example game. With the backend stand-in running (java stubs/server/AdServer.java), run
 * mvn -q test -Dtest=ExampleRun: it plays the game's and Android's part and prints each result.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private Activity game;

    @Test
    public void play() throws Exception {
        // setup() runs create, start and resume, so the SDK is handed an already resumed activity.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        JimiAdSDK.initInterface(game, "10001", "example-app-key", "20261216", "1.0", new InitListener() {
            @Override
            public void Success(String result) {
                System.out.println("init Success: game config " + result);
            }

            @Override
            public void fail(String msg) {
                System.out.println("init fail: " + msg);
            }
        });
        // One second of game time plus the real wait lets init's delayed work and the backend's
        // answer run before anything it may have started is looked for.
        pass(1);

        // Either getNext call gives null when nothing was started, and that step is then skipped.
        Intent page = shadowOf(game.getApplication()).getNextStartedActivity();
        if (page != null) System.out.println("user-info page opened: " + open(page));
        Intent service = shadowOf(game.getApplication()).getNextStartedService();
        // Robolectric only records a started service, so the service is built from the recorded
        // intent and has onCreate, then onStartCommand (flags 0, startId 1), called by hand.
        if (service != null) Robolectric.buildService(PushService.class, service).create().startCommand(0, 1);

        ViewGroup content = game.findViewById(android.R.id.content);
        // The last child of the content frame is taken as the button the SDK added; with an empty
        // frame the tap is skipped.
        if (content.getChildCount() > 0) {
            content.getChildAt(content.getChildCount() - 1).performClick();
            System.out.println("float button tapped, user centre opened: " + open(shadowOf(game.getApplication()).getNextStartedActivity()));
        }

        JimiAdSDK.uploadRoleData(game, "12", "vip");
        System.out.println("uploadRoleData level 12, ext vip");
        JimiAdSDK.showRewardVideoAd(game, listener("reward video"));
        JimiAdSDK.showFullScreenVideoAd(game, listener("full-screen video"));
        JimiAdSDK.showInteractionExpressAd(game, listener("interstitial"));

        // Each lifecycle call is surrounded by AppConfig.ONLINE_TIME seconds of game time, so
        // main-looper work due within that span runs and its output shows under each state.
        pass(AppConfig.ONLINE_TIME);
        JimiAdSDK.onPause(game);
        System.out.println("onPause");
        pass(AppConfig.ONLINE_TIME);
        JimiAdSDK.onResume(game);
        System.out.println("onResume");
        pass(AppConfig.ONLINE_TIME);
        JimiAdSDK.onDestroy(game);
        System.out.println("onDestroy");
        pass(AppConfig.ONLINE_TIME);
    }

    /**
     * The cast assumes the page's first content child is a WebView; the result is the URL that
     * view last loaded.
     */
    private static String open(Intent intent) {
        Activity page = Robolectric.buildActivity(JmadUserinfoActivity.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    /**
     * Each callback is printed with the ad's name, so the results of the three ads can be told
     * apart.
     */
    private static AdListener listener(final String ad) {
        return new AdListener() {
            @Override
            public void Success(Object obj) {
                System.out.println(ad + ": Success");
            }

            @Override
            public void cancel(String result) {
                System.out.println(ad + ": cancel " + result);
            }

            @Override
            public void fail(String msg) {
                System.out.println(ad + ": fail " + msg);
            }
        };
    }

    /** Lets the given seconds of game time pass, then a real second for the backend's answers. */
    private static void pass(int seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Twenty rounds of 50 ms come to about one second; answers that arrive later stay queued
        // until the next pass.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
