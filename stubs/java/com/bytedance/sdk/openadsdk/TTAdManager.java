// Stand-in for the outside ad SDK (no registry serves it): it plays a whole ad view at once and is not the real service.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
