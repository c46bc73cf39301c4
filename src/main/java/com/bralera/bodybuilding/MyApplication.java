/*
 * Application subclass that, on process start, keeps the application context in a static field for
 * code without its own Context, then initializes Bmob and the splash-ad holder.
 */
package com.bralera.bodybuilding;

import android.app.Application;
import android.content.Context;

import cn.bmob.v3.Bmob;

import com.bralera.bodybuilding.tools.toutiaoAD.TTAdManagerHolder;

public class MyApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // 初始化 Bmob
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        // 初始化穿山甲广告
        TTAdManagerHolder.init(this);
    }

    public static Context getContext() {
        return mContext;
    }
}
