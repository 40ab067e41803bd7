/*
 * Requests one express interstitial ad, renders it, and shows it over the caller's Activity once
 * rendering succeeds. showVideoAd saves the context and listener in static fields and loads with
 * an inline listener; the first returned ad is kept in mTTAd, given the shared interaction
 * listener, and rendered. Render success shows the ad, reports a finish and calls Success, while a
 * load or render failure calls fail, the load error also showing a toast. Clicks are only
 * reported.
 */
package com.Elmetec.Adsdk.AdPages;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.Elmetec.Adsdk.callback.AdListener;
import com.Elmetec.Adsdk.common.AppConfig;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class InteractionExpressAd extends BaseVideoAd {
	private static Context mContext;
	private static AdListener mAdListener;
    private static TTAdNative mTTAdNative;
    private static TTNativeExpressAd mTTAd;

    public static void showVideoAd(Context ctx, AdListener adlistener){
		Log.i("adsdk", "showVideoAd==========");
		mContext = ctx;
		mAdListener = adlistener;
		TTAdManagerHolder.init(ctx.getApplicationContext());
		TTAdManager ttAdManager = TTAdManagerHolder.get();
		// Unlike the other ad pages, the native loader is created from ctx itself rather than its
		// application context.
		mTTAdNative = ttAdManager.createAdNative(ctx);
		// An ad count of 1 matches the load callback, which uses only ads.get(0).
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(AppConfig.INTERACTION_EXPRESSAD_ID)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(300,0)
				.build();
		mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.i("adsdk", "onError=========="+"load error : " + code + ", " + message);
				showToast(mContext, "load error : " + code + ", " + message);
				mAdListener.fail("code = "+code+"  msg = "+message);
			}
			
			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				Log.i("adsdk", "onNativeExpressAdLoad=========="+ads.size());
				// An empty list returns without calling any AdListener method, so the caller gets
				// no outcome.
				if (ads == null || ads.size() == 0){
					return;
				}
				// Kept in a static field because onRenderSuccess shows this same ad later.
				mTTAd = ads.get(0);
				mTTAd.setExpressInteractionListener(adInteractionListener);
				// The render result comes back through onRenderSuccess or onRenderFail on the
				// listener set just above.
				mTTAd.render();

			}
		});
	}

	//-----------------------广告相关回调-------------------------//
	private static TTNativeExpressAd.AdInteractionListener adInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
		@Override
		public void onAdDismiss() {
			Log.i("adsdk", "onAdDismiss==========");
		}

		@Override
		public void onAdClicked(View view, int type) {
			Log.i("adsdk", "onAdClicked==========");
			// Clicks are reported only; the AdListener is not called.
			reportAdRequest(mContext, AppConfig.AD_PLATFORM_CSJ, AppConfig.AD_INTERACTION, AppConfig.AD_ACTION_CLICK);

		}

		@Override
		public void onAdShow(View view, int type) {
			Log.i("adsdk", "onAdShow==========");
		}

		@Override
		public void onRenderFail(View view, String msg, int code) {
			Log.i("adsdk", "onRenderFail==========");
			// Render failure reaches the caller like a load failure, e.g. code 1 and msg "x" give
			// "code = 1  msg = x".
			mAdListener.fail("code = "+code+"  msg = "+msg);
		}

		@Override
		public void onRenderSuccess(View view, float width, float height) {
			Log.i("adsdk", "onRenderSuccess==========");
			// Show, the finish report and Success all fire right after rendering, not on dismiss.
			// Dismissing sends nothing.
			mTTAd.showInteractionExpressAd((Activity) mContext);
			reportAdRequest(mContext, AppConfig.AD_PLATFORM_CSJ, AppConfig.AD_INTERACTION, AppConfig.AD_ACTION_FINISH);
			mAdListener.Success("");
		}
	};
}
