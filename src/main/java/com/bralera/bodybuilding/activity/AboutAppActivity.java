/*
 * Title-less screen that shows the installed version name, read from the package manager, and a
 * back image that finishes the activity. onCreate inflates the layout, then initView binds the
 * views, then initData fills the version text, so the text view must be found before initData
 * runs.
 */
package com.bralera.bodybuilding.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralera.bodybuilding.R;

/**
 * 关于我们：应用名称和版本名称。
 */
public class AboutAppActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "AboutAppActivity";

    private ImageView mBackImageView = null;
    private TextView mVersionTv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_about_app);

        initView();

        initData();
    }

    private void initView() {

        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mVersionTv = findViewById(R.id.about_version_tv);
    }

    private void initData() {
        // 版本名称取自 manifest 的 versionName
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, versionName stays the empty string, so the label shows
            // only the "版本：" prefix with no number after it.
            e.printStackTrace();
        }
        mVersionTv.setText("版本：" + versionName);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.go_back_imageView:
                finish();
                break;
            default:
                break;
        }
    }
}
