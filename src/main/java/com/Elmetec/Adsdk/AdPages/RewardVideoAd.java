/*
 * Requests and plays one rewarded video ad, turning its events into AdListener calls and ad
 * reports. showVideoAd saves the context and listener in static fields and loads with
 * mLoadRewardVideoAdListener; when an ad arrives it is stored, given mRewardAdInteractionListener
 * and shown over the Activity. Success comes only from a verified reward and cancel from a skip.
 * fail comes from a load error, a null loaded ad or a playback error, while completion and clicks
 * are only reported. Both listeners share the static fields, which each new call replaces.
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频广告
 */
public class RewardVideoAd extends BaseVideoAd {
	/**
	 * Used for toasts and reports and cast to Activity when showing, so it must be an Activity.
	 */
	private static Context mContext;
    /**
     * Non-null from a successful load until the ad is closed.
     */
    private static TTRewardVideoAd mTTRewardVideoAd;
    private static AdListener mAdListener;
    
    public static void showVideoAd(Context context,AdListener adlistener){
        mContext = context;
        mAdListener = adlistener;

        TTAdManagerHolder.init(context.getApplicationContext());
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdNative ttAdNative = ttAdManager.createAdNative(context.getApplicationContext());
        // The reward name and amount, user id and media extra are fixed values, not taken from the
        // caller.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.REWARD_VIDEOAD_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(20)  //奖励的数量
                //必传参数，表来标识应用侧唯一用户；若非服务器回调模式或不需sdk透传userId，此字段可传空字符串
                .setUserID("user123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //设置期望视频播放的方向
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, mLoadRewardVideoAdListener); //请求广告，对请求回调的广告作一些展示工作
	}

    //-----------------------激励广告VideoAd相关回调-------------------------//
    private static TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
        }
        @Override
        public void onAdVideoBarClick() {
        	Log.i("adsdk", "onAdVideoBarClick==========");
            // Clicks are reported without calling the AdListener.
            reportAdRequest(mContext, AppConfig.AD_PLATFORM_CSJ, AppConfig.AD_REWARD, AppConfig.AD_ACTION_CLICK);
        }

        @Override
        public void onAdClose() {
        	Log.i("adsdk", "onAdClose==========");
        	// Drops the stored ad once it is closed; no report or AdListener call happens here.
        	if(mTTRewardVideoAd != null) {
            	mTTRewardVideoAd = null;
            }
        }

        @Override
        public void onVideoComplete() {
            Log.i("adsdk", "onVideoComplete==========");
            // Completion is reported as finished but does not call Success; that waits for
            // onRewardVerify.
            reportAdRequest(mContext, AppConfig.AD_PLATFORM_CSJ, AppConfig.AD_REWARD, AppConfig.AD_ACTION_FINISH);
        }
        @Override
        public void onVideoError() {
			// A playback error calls fail with the fixed text "onVideoError" and sends no report.
			mAdListener.fail("onVideoError");
        }

        // The int and String arguments are ignored; only the boolean decides, and false leaves the
        // AdListener uncalled.
        @Override
        public void onRewardVerify(boolean b, int i, String s) {
            // Only a verified reward counts as success; closing alone sends nothing.
            if (b) {
                mAdListener.Success("");
            }
        }

        @Override
        public void onSkippedVideo() {
        	Log.i("adsdk", "onSkippedVideo==========");
            reportAdRequest(mContext, AppConfig.AD_PLATFORM_CSJ, AppConfig.AD_REWARD, AppConfig.AD_ACTION_NOT_FINISH);

			// A skip both reports a non-finish and hands the caller cancel with "skip video".
			mAdListener.cancel("skip video");
        }
    };

    private static TTAdNative.RewardVideoAdListener mLoadRewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            // Load errors toast the raw SDK message, then call fail, e.g. code 3 and "timeout"
            // give "code = 3  msg = timeout".
            showToast(mContext, message);
            mAdListener.fail("code = "+code+"  msg = "+message);
        }

        /**
         * 视频广告加载完毕，设置回调并展示。
         */
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        	Log.i("adsdk", "onRewardVideoAdLoad==========");
            // A null ad counts as a load failure with the code -1.
            if(ad != null) {
            	mTTRewardVideoAd = ad;
            	mTTRewardVideoAd.setRewardAdInteractionListener(mRewardAdInteractionListener);
                // Throws ClassCastException if the context given to showVideoAd was not an
                // Activity.
                mTTRewardVideoAd.showRewardVideoAd((Activity)mContext);
            } else {
                showToast(mContext, "TTRewardVideoAd is null");
                mAdListener.fail("code = -1  msg = TTRewardVideoAd is null");
            }
        }

        /**
         * 视频广告素材缓存完毕
         */
        @Override
        public void onRewardVideoCached() {
            // Caching is only logged because the ad is already shown on load.
            Log.i("adsdk", "onRewardVideoCached==========");
        }
    };

}
