/*
 * Requests Android runtime permissions and reports the outcome through one static listener.
 * requestPermissions stores the listener and asks with a fixed request code; the activity's result
 * callback must be forwarded to onRequestPermissionsResult, which answers once and then forgets
 * the listener.
 */
package com.bralera.bodybuilding.tools;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 运行时权限申请；结果由 BaseActivity.onRequestPermissionsResult 转交回来
 */
public class AppPermissionUtil {

    private static final int REQUEST_CODE = 1001;
    /**
     * Only one request is tracked: a second call before the first result replaces the earlier
     * listener.
     */
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Activity activity, String[] permissions, OnPermissionListener listener) {
        mOnPermissionListener = listener;
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mOnPermissionListener == null) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        mOnPermissionListener = null;
        // Any one refused permission means denied; an empty grantResults array skips the loop and
        // counts as granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        listener.onPermissionGranted();
    }
}
