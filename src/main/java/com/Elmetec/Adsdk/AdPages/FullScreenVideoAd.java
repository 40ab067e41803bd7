/*
 * Requests one full-screen video ad through the bytedance openadsdk library and plays it as soon
 * as it loads, turning its events into AdListener calls and ad reports. showVideoAd saves the
 * context and listener in static fields and starts the load; on success the load listener attaches
 * the interaction listener and shows the ad, and both listeners read those static fields.
 * Completion reports a finish and calls Success, a skip reports a non-finish and calls cancel, a
 * bar click is only reported, and a load error calls fail. A second call replaces the shared
 * context and listener for any ad still in progress.
 */
package com.Elmetec.Adsdk.AdPages;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.Elmetec.Adsdk.callback.AdListener;
import com.Elmetec.Adsdk.common.AppConfig;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 这个是全屏的广告
 */
public class FullScreenVideoAd extends BaseVideoAd {
	/**
	 * Must be an Activity, because it is cast to Activity when the loaded ad is shown; it is also
	 * used for reports.
	 */
	private static Context mContext;
    private static TTFullScreenVideoAd mTTFullScreenVideoAd;
    private static AdListener mAdListener;
    
    public static void showVideoAd(Context ctx,AdListener adlistener){
		mContext = ctx;
		mAdListener = adlistener;

        // Init and createAdNative get the application context; only the later show step needs the
        // Activity itself.
        TTAdManagerHolder.init(ctx.getApplicationContext());
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdNative ttAdNative = ttAdManager.createAdNative(ctx.getApplicationContext());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.FULLSCREEN_VIDEOAD_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1) //设置期望视频播放的方向
                .build();
        // Nothing is shown here; display happens in onFullScreenVideoAdLoad when the SDK calls
        // back.
        ttAdNative.loadFullScreenVideoAd(adSlot, mLoadFullVideoAdListener); //请求广告，加载成功后展示

	}
    //-----------------------全屏视频VideoAd相关回调-------------------------//
    private static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
        	Log.i("adsdk", "onAdShow==========");
        }
        @Override
        public void onAdVideoBarClick() {
        	Log.i("adsdk", "onAdVideoBarClick==========");
            // A click is reported but the AdListener is not told.
            reportAdRequest(mContext, AppConfig.AD_PLATFORM_CSJ, AppConfig.AD_FULLSCREEN, AppConfig.AD_ACTION_CLICK);
        }

        @Override
        public void onAdClose() {
        	// Closing neither reports nor calls the AdListener; the caller's outcome comes only
        	// from onVideoComplete or onSkippedVideo.
        	Log.i("adsdk", "onAdClose==========");
        }

        @Override
        public void onVideoComplete() {
        	Log.i("adsdk", "onVideoComplete==========");
            reportAdRequest(mContext, AppConfig.AD_PLATFORM_CSJ, AppConfig.AD_FULLSCREEN, AppConfig.AD_ACTION_FINISH);
			// Success is always given an empty string.
			mAdListener.Success("");
        }

        @Override
        public void onSkippedVideo() {
        	Log.i("adsdk", "onSkippedVideo ==========");
            reportAdRequest(mContext, AppConfig.AD_PLATFORM_CSJ, AppConfig.AD_FULLSCREEN, AppConfig.AD_ACTION_NOT_FINISH);
			mAdListener.cancel("skip video");
        }
    };
    
    //-----------------------广告加载回调 ====================//
    private static TTAdNative.FullScreenVideoAdListener mLoadFullVideoAdListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
        	Log.i("adsdk", "onError=========="+message);
        	// The SDK code and message reach the caller in one string, e.g. code 20001 and message
        	// "no ad" give "code = 20001  msg = no ad".
        	mAdListener.fail("code = "+code+"  msg = "+message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        	Log.i("adsdk", "onFullScreenVideoAdLoad==========");
            mTTFullScreenVideoAd = ad;
            // The interaction listener is attached before showing so events from playback reach
            // it.
            mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
            // Throws ClassCastException if the context given to showVideoAd was not an Activity.
            mTTFullScreenVideoAd.showFullScreenVideoAd((Activity)mContext);
        }

        @Override
        public void onFullScreenVideoCached() {
        	// Caching is only logged; the ad was already shown on load rather than after caching.
        	Log.i("adsdk", "onFullScreenVideoCached==========");
        }
    };

}
