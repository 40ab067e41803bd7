/*
 * Exercises JimiAdSDK's three ad entry points against the in-process backend. Each test inits the
 * SDK, clears the recorded results and shows an ad, then checks the AdListener outcomes collected
 * in results and the report lines the backend prints. Other cases check that showing before init
 * only toasts, that an empty ad id fails every ad with one message, and that skip, click and error
 * events fired on the ad classes' interaction listeners become cancel, fail and report calls.
 */
package com.Elmetec.Adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Elmetec.Adsdk.AdPages.FullScreenVideoAd;
import com.Elmetec.Adsdk.AdPages.RewardVideoAd;
import com.Elmetec.Adsdk.api.JimiAdSDK;
import com.Elmetec.Adsdk.callback.AdListener;
import com.Elmetec.Adsdk.common.AppConfig;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends SdkCase {
    /**
     * Records each callback as a string so a whole sequence can be compared in one assertEquals.
     */
    private final AdListener ads = new AdListener() {
        @Override
        public void Success(Object obj) {
            results.add("Success");
        }

        @Override
        public void cancel(String result) {
            results.add("cancel:" + result);
        }

        @Override
        public void fail(String msg) {
            results.add("fail:" + msg);
        }
    };

    private void initAndShow(Runnable show) {
        init(APP_KEY, "1.0", null);
        // Clearing after init drops the init callback's entry, so results holds only the ad
        // outcomes.
        results.clear();
        show.run();
    }

    /** Waits for AdServer's line for the report (category, type, action) with the saved token. */
    private void reported(String c, String type, String action) {
        // The expected line lists the parameters in key order and ends in " -> succ"; the wait is
        // needed because the report is sent from the HTTP thread.
        waitFor(() -> servedLine("/report {a_action=" + action + ", a_c=" + c + ", a_type=" + type
                + ", tk=" + saved(AppConfig.PREFERENCE_TOKEN) + "} -> succ"));
    }

    @Test
    public void rewardVideoPaysAndReports() {
        initAndShow(() -> JimiAdSDK.showRewardVideoAd(activity, ads));
        assertEquals(Collections.singletonList("Success"), results);
        // The reward video expects category 1, type 1, action 2; full screen and interstitial
        // differ only in type, 2 and 3.
        reported("1", "1", "2");
    }

    @Test
    public void fullScreenVideoPaysAndReports() {
        initAndShow(() -> JimiAdSDK.showFullScreenVideoAd(activity, ads));
        assertEquals(Collections.singletonList("Success"), results);
        reported("1", "2", "2");
    }

    @Test
    public void interstitialPaysAndReports() {
        initAndShow(() -> JimiAdSDK.showInteractionExpressAd(activity, ads));
        assertEquals(Collections.singletonList("Success"), results);
        reported("1", "3", "2");
    }

    @Test
    public void adsBeforeInitOnlyToast() {
        start(APP_KEY, "1.0", null);
        JimiAdSDK.showRewardVideoAd(activity, ads);
        JimiAdSDK.showFullScreenVideoAd(activity, ads);
        JimiAdSDK.showInteractionExpressAd(activity, ads);
        // Each of the three calls shows one toast and none reaches the listener.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("未初始化", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void emptyCodeIdFailsEveryAd() {
        String[] ids = {AppConfig.REWARD_VIDEOAD_ID, AppConfig.FULLSCREEN_VIDEOAD_ID, AppConfig.INTERACTION_EXPRESSAD_ID};
        // The ids are static and shared by every test, so the finally block restores them even
        // when showing throws.
        AppConfig.REWARD_VIDEOAD_ID = AppConfig.FULLSCREEN_VIDEOAD_ID = AppConfig.INTERACTION_EXPRESSAD_ID = "";
        try {
            initAndShow(() -> {
                JimiAdSDK.showRewardVideoAd(activity, ads);
                JimiAdSDK.showFullScreenVideoAd(activity, ads);
                JimiAdSDK.showInteractionExpressAd(activity, ads);
            });
        } finally {
            AppConfig.REWARD_VIDEOAD_ID = ids[0];
            AppConfig.FULLSCREEN_VIDEOAD_ID = ids[1];
            AppConfig.INTERACTION_EXPRESSAD_ID = ids[2];
        }
        assertEquals(3, results.size());
        // All three failures must carry the same code-and-message text.
        assertTrue(results.stream().allMatch(r -> r.equals("fail:code = 40004  msg = empty code id")));
    }

    @Test
    public void skipCancelsAndClickReports() throws Exception {
        initAndShow(() -> {
            JimiAdSDK.showRewardVideoAd(activity, ads);
            JimiAdSDK.showFullScreenVideoAd(activity, ads);
        });
        // Clears whatever the two shows recorded, leaving only the listener events below.
        results.clear();
        // field reads the static listener the ad class keeps, so the test can fire the ad SDK's
        // events directly.
        TTRewardVideoAd.RewardAdInteractionListener reward = field(RewardVideoAd.class, "mRewardAdInteractionListener");
        reward.onSkippedVideo();
        reward.onAdClose();
        reward.onAdVideoBarClick();
        reward.onVideoError();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener full = field(FullScreenVideoAd.class, "mFullScreenVideoAdInteractionListener");
        full.onSkippedVideo();
        // onAdClose and onAdVideoBarClick add nothing to results; the click only appears as a
        // report.
        assertEquals(Arrays.asList("cancel:skip video", "fail:onVideoError", "cancel:skip video"), results);
        // Skips report action 3 with their ad's type, and the reward bar click reports action 1.
        reported("1", "1", "3");
        reported("1", "1", "1");
        reported("1", "2", "3");
    }
}
