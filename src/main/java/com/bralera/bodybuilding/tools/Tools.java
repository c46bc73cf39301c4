/*
 * Small helpers that read from the application context. One returns the installed versionCode, or
 * 0 when the package lookup fails. The other decides whether ads show, which is true only when the
 * GlobalInfo IsHuaWeiUp flag is set and the member flag is not.
 */
package com.bralera.bodybuilding.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bralera.bodybuilding.MyApplication;
import com.bralera.bodybuilding.constants.GlobalInfo;

public class Tools {

    /**
     * 当前版本号（manifest 的 versionCode）
     */
    public static int getVersionCode() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 是升级版本且当前用户不是会员时才显示广告
     */
    public static boolean isShowAd() {
        Context context = MyApplication.getContext();
        return GlobalInfo.getIsHuaWeiUp(context) && !GlobalInfo.getIsMember(context);
    }
}
