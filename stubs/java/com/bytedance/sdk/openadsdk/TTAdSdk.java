// Stand-in for the outside ad SDK (no registry serves it): it plays a whole ad view at once and is not the real service.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId=" + config.appId);
        manager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        if (manager == null) throw new IllegalStateException("TTAdSdk not initialised");
        return manager;
    }
}
