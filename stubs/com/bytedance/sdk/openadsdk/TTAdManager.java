// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk: no network, ids are not checked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Hands out ad loaders. Placeholder views of the loaded ads are built with the given context.
 */
public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
