/*
 * Initializes the ad SDK with an app id and the app's name from resources, hands out the SDK's ad
 * manager, and destroys the extra express ads of one load batch.
 */
package com.bralera.bodybuilding.tools.toutiaoAD;

import android.content.Context;

import com.bralera.bodybuilding.R;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲广告 SDK 的初始化和管理对象，init 在 MyApplication.onCreate 中调用一次
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context, buildConfig(context));
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 销毁一次加载到、但没有选中展示的广告，只留下 kept
     */
    public static void destroyOthers(List<TTNativeExpressAd> ads, TTNativeExpressAd kept) {
        for (TTNativeExpressAd ad : ads) {
            // Compared by identity, so only that exact object survives; passing null for kept
            // destroys every ad in the list.
            if (ad != kept) {
                ad.destroy();
            }
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .appName(context.getString(R.string.app_name))
                .build();
    }
}
