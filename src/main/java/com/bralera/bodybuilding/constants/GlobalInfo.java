/*
 * Static helpers over one private SharedPreferences file named PREFERENCES_GLOBAL, each reading or
 * writing a single key. When a key was never written, the getters return defaults: empty strings
 * for the user name and objectId, false for membership and the upgrade flag, and true for the
 * permission-check and first-login flags, so a fresh install counts as a first launch that still
 * needs permission checks. Setters use apply, so the new value is visible in memory at once and
 * reaches disk in the background.
 */
package com.bralera.bodybuilding.constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局信息：保存在应用的 SharedPreferences 里
 */
public class GlobalInfo {

    private static final String PREFERENCES_GLOBAL = "PREFERENCES_GLOBAL";
    private static final String PREFERENCES_GLOBAL_USER_NAME = "PREFERENCES_GLOBAL_USER_NAME";
    private static final String PREFERENCES_GLOBAL_USER_OBJECT_ID = "PREFERENCES_GLOBAL_USER_OBJECT_ID";
    private static final String PREFERENCES_GLOBAL_IS_MEMBER = "PREFERENCES_GLOBAL_IS_MEMBER";
    private static final String PREFERENCES_GLOBAL_IS_HUAWEI_UP = "PREFERENCES_GLOBAL_IS_HUAWEI_UP";
    private static final String PREFERENCES_GLOBAL_NEED_CHECK_PERMISSION = "PREFERENCES_GLOBAL_NEED_CHECK_PERMISSION";
    private static final String PREFERENCES_GLOBAL_FIRST_LOGIN = "PREFERENCES_GLOBAL_FIRST_LOGIN";
    private static final String PREFERENCES_GLOBAL_AGREE_USER_CONCEAL = "PREFERENCES_GLOBAL_AGREE_USER_CONCEAL";

    /**
     * Opened by name on every call; the platform returns the same shared instance for the same
     * name, so a value set through one helper is read back at once by any getter.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
    }

    // 用户名
    public static String getUserName(Context context) {
        return getPreferences(context).getString(PREFERENCES_GLOBAL_USER_NAME, "");
    }

    public static void setUserName(Context context, String userName) {
        getPreferences(context).edit().putString(PREFERENCES_GLOBAL_USER_NAME, userName).apply();
    }

    // 用户 objectId
    public static String getUserObjectId(Context context) {
        return getPreferences(context).getString(PREFERENCES_GLOBAL_USER_OBJECT_ID, "");
    }

    public static void setUserObjectId(Context context, String objectId) {
        getPreferences(context).edit().putString(PREFERENCES_GLOBAL_USER_OBJECT_ID, objectId).apply();
    }

    // 是否会员
    public static boolean getIsMember(Context context) {
        return getPreferences(context).getBoolean(PREFERENCES_GLOBAL_IS_MEMBER, false);
    }

    public static void setIsMember(Context context, boolean isMember) {
        getPreferences(context).edit().putBoolean(PREFERENCES_GLOBAL_IS_MEMBER, isMember).apply();
    }

    // 是否升级版本
    public static boolean getIsHuaWeiUp(Context context) {
        return getPreferences(context).getBoolean(PREFERENCES_GLOBAL_IS_HUAWEI_UP, false);
    }

    public static void setIsHuaWeiUp(Context context, boolean isHuaWeiUp) {
        getPreferences(context).edit().putBoolean(PREFERENCES_GLOBAL_IS_HUAWEI_UP, isHuaWeiUp).apply();
    }

    // 是否需要检查权限
    public static boolean getNeedCheckPermission(Context context) {
        // Defaults to true and has no setter here, so until the key is written elsewhere it always
        // reports that permissions need checking.
        return getPreferences(context).getBoolean(PREFERENCES_GLOBAL_NEED_CHECK_PERMISSION, true);
    }

    // 是否第一次登录
    public static boolean getFirstLogin(Context context) {
        // A fresh install has no stored value, so this reads true until setFirstLogin(context,
        // false) is called.
        return getPreferences(context).getBoolean(PREFERENCES_GLOBAL_FIRST_LOGIN, true);
    }

    public static void setFirstLogin(Context context, boolean firstLogin) {
        getPreferences(context).edit().putBoolean(PREFERENCES_GLOBAL_FIRST_LOGIN, firstLogin).apply();
    }

    // 是否同意用户协议
    public static void setAgreeUserConceal(Context context, boolean agree) {
        getPreferences(context).edit().putBoolean(PREFERENCES_GLOBAL_AGREE_USER_CONCEAL, agree).apply();
    }
}
