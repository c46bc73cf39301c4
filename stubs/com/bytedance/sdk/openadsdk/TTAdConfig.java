// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk: no network, ids are not checked.
package com.bytedance.sdk.openadsdk;

/**
 * SDK start settings. The stand-in only keeps what TTAdManagerHolder sets.
 */
public class TTAdConfig {

    private final String mAppId;
    private final String mAppName;

    private TTAdConfig(Builder builder) {
        mAppId = builder.mAppId;
        mAppName = builder.mAppName;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public static class Builder {

        private String mAppId;
        private String mAppName;

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mAppName = appName;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
