// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk: no network, ids are not checked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * SDK entry point. Ids are not checked, so init() has nothing to do with the config; the manager
 * exists from the start, so getAdManager() never returns null.
 */
public class TTAdSdk {

    private static final TTAdManager sAdManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
