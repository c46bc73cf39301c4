/*
 * Abstract base for activities: subclasses supply findViewById and initView, and they get a typed
 * view lookup and a shortcut for starting another activity. Permission results are passed on to
 * AppPermissionUtil.
 */
package com.bralera.bodybuilding.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bralera.bodybuilding.tools.AppPermissionUtil;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends Activity {

    protected final String TAG = getClass().getSimpleName();

    protected abstract void findViewById();

    protected abstract void initView();

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        // Calls Activity.findViewById(int), not the abstract no-argument method of the same name;
        // the cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns it.
        return (T) findViewById(id);
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
