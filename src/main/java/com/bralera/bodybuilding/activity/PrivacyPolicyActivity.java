/*
 * Title-less screen that only inflates the privacy policy layout and binds its back image; tapping
 * the image finishes the activity, and any other clicked view is ignored.
 */
package com.bralera.bodybuilding.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bralera.bodybuilding.R;

/**
 * 隐私政策：只显示布局里的文字。返回时不设置结果，SplashActivity 不看结果码。
 */
public class PrivacyPolicyActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "PrivacyPolicyActivity";

    private ImageView mBackImageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_privacy_policy);

        initView();
    }

    private void initView() {

        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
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
