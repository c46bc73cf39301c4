/*
 * Splash screen that requests one splash ad from the ad SDK, shows it in a full-screen container,
 * and then moves on to MainActivity. initView builds the TTAdNative from TTAdManagerHolder before
 * initData starts the load, because the load uses that object. Each outcome the listeners report
 * (load error, load timeout, user skip, end of countdown) goes to goToMainActivity, while clicks
 * and shows are only logged.
 */
package com.bralera.bodybuilding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.activity.main.MainActivity;
import com.bralera.bodybuilding.tools.toutiaoAD.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 穿山甲开屏广告。广告被跳过、展示结束、加载失败或超时后都进入主界面
 */
public class CSJSplashActivity extends Activity {

    private static final String TAG = "CSJSplashActivity";

    // 开屏广告加载超时时间，单位毫秒
    private static final int AD_TIME_OUT = 3000;

    private FrameLayout mSplashContainer = null;
    private TTAdNative mTTAdNative = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_csj_splash);

        initView();

        initData();
    }

    private void initView() {
        mSplashContainer = findViewById(R.id.splash_container);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    private void initData() {
        loadSplashAd();
    }

    private void loadSplashAd() {
        // These slot settings are sent with the request; the image size is the preferred creative
        // size, in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The third argument is the 3000 ms load timeout; if no ad arrives within that time,
        // onTimeout fires instead of onSplashAdLoad.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load error : " + code + ", " + message);
                // A failed load skips the ad and opens the main screen, with no retry.
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                Log.e(TAG, "开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // 先设置监听再展示，展示时开始计时
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.i(TAG, "开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(TAG, "开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i(TAG, "开屏广告跳过");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.i(TAG, "开屏广告倒计时结束");
                        goToMainActivity();
                    }
                });
                // Any earlier child is removed, so the container holds only this ad's view.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }

    // 进入主界面
    private void goToMainActivity() {
        Intent intent = new Intent(CSJSplashActivity.this, MainActivity.class);
        startActivity(intent);
        // The ad view is detached from the container once the main screen has been started and
        // before this activity closes.
        mSplashContainer.removeAllViews();
        finish();
    }
}
