// Stand-in for the outside ad SDK (no registry serves it): it plays a whole ad view at once and is not the real service.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public TTAdConfig build() { return config; }
    }
}
