// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk: no network, ids are not checked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad loader. Every request succeeds with plain placeholder ads, delivered later on the main
 * looper, never inside the load call itself.
 */
public class TTAdNative {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener);
    }

    /**
     * The placeholder splash ad is always ready before the timeout, so onTimeout is never called.
     */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(mContext));
            }
        });
    }

    // 按 setAdCount 的数量返回广告
    private void loadExpressAds(final AdSlot adSlot, final NativeExpressAdListener listener) {
        // onError is never called here. The SDK reports failed loads through it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                for (int i = 0; i < adSlot.getAdCount(); i++) {
                    ads.add(new TTNativeExpressAd(mContext, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
