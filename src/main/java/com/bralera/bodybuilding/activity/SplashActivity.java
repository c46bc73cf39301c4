/*
 * Shows a randomly picked start image, asks for two runtime permissions when a stored flag says a
 * check is needed, then chooses the next screen. onCreate runs findViewById, then initView, which
 * sets the image and calls jumpToLogin. jumpToLogin either calls start directly or goes through
 * checkAndRequestPermission, whose dialog buttons lead to start or to the privacy policy screen.
 * Returning from the privacy policy screen runs the permission check again. start queries Bmob for
 * MakeMoney rows with UseNow set, stores whether the app counts as an upgraded version, then opens
 * the ad splash or the main screen and finishes. mTipsDialog holds the permission dialog so its
 * button handlers can dismiss it.
 */
package com.bralera.bodybuilding.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.activity.main.MainActivity;
import com.bralera.bodybuilding.bmobobject.MakeMoney;
import com.bralera.bodybuilding.constants.GlobalInfo;
import com.bralera.bodybuilding.dialogmtt.PermissionDialog;
import com.bralera.bodybuilding.tools.AppPermissionUtil;
import com.bralera.bodybuilding.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private ImageView bg;
    /**
     * Set only in checkAndRequestPermission; the button handlers null-check it before dismissing.
     */
    private Dialog mTipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        bg = $(R.id.splash_bg);
    }

    @Override
    protected void initView() {

        changeBackgroundImage();

        jumpToLogin();
    }

    private void changeBackgroundImage() {
        // The remainder picks one of eight images; for example 1234567 ms gives 1234567 % 8 = 7,
        // so start8 is shown. Any other value leaves the image from the layout.
        int r = (int)(System.currentTimeMillis()%8);
        switch (r) {
            case 0:
                bg.setImageResource(R.drawable.start1);
                break;
            case 1:
                bg.setImageResource(R.drawable.start2);
                break;
            case 2:
                bg.setImageResource(R.drawable.start3);
                break;
            case 3:
                bg.setImageResource(R.drawable.start4);
                break;
            case 4:
                bg.setImageResource(R.drawable.start5);
                break;
            case 5:
                bg.setImageResource(R.drawable.start6);
                break;
            case 6:
                bg.setImageResource(R.drawable.start7);
                break;
            case 7:
                bg.setImageResource(R.drawable.start8);
                break;
            default:
                break;
        }
    }

    // 转跳登录
    private void jumpToLogin() {

        // Runtime permission requests exist only from API 23 (M); older versions go straight to
        // start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The stored flag decides whether the permission check runs at all; when it is false,
            // start runs without asking.
            boolean haveNeedPermission = GlobalInfo.getNeedCheckPermission(this);

            if (haveNeedPermission) {
                checkAndRequestPermission();
            } else {
                start();
            }
        } else {
            start();
        }
    }

    // 检查并申请权限
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Only permissions not yet granted are collected; an empty list means nothing needs
        // asking.
        List<String> lackedPermission = new ArrayList<String>();

        if (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(android.Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // 权限都已经有了，直接开始
        if (lackedPermission.size() == 0) {
            start();
        } else {
            // Each of the three buttons dismisses the dialog first. One goes straight to start
            // without requesting anything, one opens the privacy policy screen for a result, and
            // one requests both permissions.
            mTipsDialog = PermissionDialog.show(SplashActivity.this, getResources().getString(R.string.app_name) + "集成了第三方sdk，需要访问您如下权限<br/>" +
                            "【1】我们的APP集成了穿山甲(open_ad_sdk_V3.3.0.1)广告服务，需要访问您大致位置权限，目的是为您提供当地您更加感兴趣的广告以代替普通投放的广告<br/>" +
                            "【2】我们的APP集成了友盟com.umeng.umsdk:analytics:8.1.3统计服务，需要读取您手机设备信息权限，目的是唯一标识用户，统计用户数量及日活数据<br/>" +
                            "了解权限详情请查看<font color='#FF0000'>《隐私政策》及《用户协议》</font>",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTipsDialog != null) {
                                mTipsDialog.dismiss();
                            }
                            start();
                        }
                    }, R.string.permission_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTipsDialog != null) {
                                mTipsDialog.dismiss();
                            }
                            Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                            // Request code 1000 is matched in onActivityResult, which shows this
                            // check again on return.
                            startActivityForResult(intent, 1000);
                        }
                    }, R.string.button_privacy_policy, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTipsDialog != null) {
                                mTipsDialog.dismiss();
                            }
                            // Both permissions are requested even if only one was missing.
                            AppPermissionUtil.requestPermissions(SplashActivity.this, new String[]{
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_COARSE_LOCATION},
                                    new AppPermissionUtil.OnPermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            Log.i(TAG, "已全部授权");
                                            start();
                                        }

                                        @Override
                                        public void onPermissionDenied() {
                                            Log.e(TAG, "没有授权，或者有一个权限没有授权");
                                            // A denial still continues to start, so the app runs
                                            // without the permissions.
                                            start();
                                        }
                                    });
                        }
                    }, R.string.permission_sure);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check runs again for any result code, so the dialog comes back while a permission is
        // still missing.
        if (requestCode == 1000) {
            checkAndRequestPermission();
        }
    }

    private void start() {

        // Bmob calls done asynchronously. Navigation happens there, so the splash stays on screen
        // until the query succeeds or fails.
        BmobQuery<MakeMoney> query = new BmobQuery<MakeMoney>();

        query.addWhereEqualTo("UseNow", true);

        query.findObjects(new FindListener<MakeMoney>() {
            @Override
            public void done(List<MakeMoney> object, BmobException e) {
                // On a query error or an empty result the stored upgrade flag keeps its previous
                // value, and navigation still goes ahead.
                if (e == null) {
                    if (object.size() > 0) {
                        // Only the first matching row is used. A stored version of 5 with app
                        // version code 5 sets the flag to false, while 6 against 5 sets it to
                        // true.
                        if (object.get(0).getHuaWeiVersion() == Tools.getVersionCode()) {
                            // 不是升级版本
                            GlobalInfo.setIsHuaWeiUp(SplashActivity.this, false);
                        } else {
                            // 是升级版本
                            GlobalInfo.setIsHuaWeiUp(SplashActivity.this, true);
                        }
                    }
                }

                // 以下是正常的登录流程
                if (Tools.isShowAd()) {
                    // Tools.isShowAd decides whether the ad splash screen comes before the main
                    // screen.
                    Intent intent = new Intent(SplashActivity.this, CSJSplashActivity.class);
                    SplashActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(intent);
                }

                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                SplashActivity.this.finish();
            }
        });
    }
}
