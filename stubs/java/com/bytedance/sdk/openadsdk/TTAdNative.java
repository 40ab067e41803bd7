// Stand-in for the outside ad SDK (no registry serves it): it plays a whole ad view at once and is not the real service.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

/** A load whose code id is empty answers onError; any other loads at once. */
public class TTAdNative {
    public interface ErrorListener { void onError(int code, String message); }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!failed(slot, listener)) {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (!failed(slot, listener)) {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (!failed(slot, listener)) listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd()));
    }

    private static boolean failed(AdSlot slot, ErrorListener listener) {
        if (slot.codeId != null && !slot.codeId.isEmpty()) return false;
        listener.onError(40004, "empty code id");
        return true;
    }
}
