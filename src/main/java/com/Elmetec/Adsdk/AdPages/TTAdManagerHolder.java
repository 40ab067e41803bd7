/*
 * Wraps the ad SDK's startup behind a static flag, so only the first init call configures it with
 * AppConfig's app id, while get returns the SDK's manager.
 */
package com.Elmetec.Adsdk.AdPages;

import android.content.Context;

import com.Elmetec.Adsdk.common.AppConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(AppConfig.SDK_INIT_APPID).build());
            sInit = true;
        }
    }
}
