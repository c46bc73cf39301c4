/*
 * Hosts the two bottom-tab pages. initData adds TrainingFragment and MeFragment to the same
 * container in one transaction, and selectTab then shows one and hides the other, so switching
 * tabs keeps each fragment and its state alive instead of recreating it. Tab clicks call
 * selectTab, which also recolors the two tab labels.
 */
package com.bralera.bodybuilding.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.activity.UserConcealActivity;
import com.bralera.bodybuilding.constants.GlobalInfo;

/**
 * 主界面：训练 / 我的 两个页面，底部两个标签切换。两个 Fragment 只添加一次，之后只做显示和隐藏。
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "MainActivity";

    private TextView mTrainTab = null;
    private TextView mMeTab = null;

    private TrainingFragment mTrainingFragment = null;
    private MeFragment mMeFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);

        initView();

        initData();
    }

    private void initView() {

        mTrainTab = findViewById(R.id.tab_train);
        mTrainTab.setOnClickListener(this);
        mMeTab = findViewById(R.id.tab_me);
        mMeTab.setOnClickListener(this);
    }

    private void initData() {

        mTrainingFragment = new TrainingFragment();
        mMeFragment = new MeFragment();
        // Both fragments go into the same main_content container, so they overlap there until
        // selectTab hides one of them.
        getFragmentManager().beginTransaction()
                .add(R.id.main_content, mTrainingFragment)
                .add(R.id.main_content, mMeFragment)
                .commit();
        // 训练页先显示
        selectTab(true);

        // 第一次启动时先打开用户协议页面，它会自己清掉第一次登录的标记
        if (GlobalInfo.getFirstLogin(this)) {
            startActivity(new Intent(this, UserConcealActivity.class));
        }
    }

    /**
     * 显示训练页（train 为 true）或我的页，并把选中标签的文字设为主题色，另一个设为灰色。
     */
    private void selectTab(boolean train) {
        if (train) {
            // Show and hide run in one transaction, so the two pages swap together.
            getFragmentManager().beginTransaction().show(mTrainingFragment).hide(mMeFragment).commit();
        } else {
            getFragmentManager().beginTransaction().show(mMeFragment).hide(mTrainingFragment).commit();
        }
        // The colors are read on each call; with train set to true, the training tab gets
        // color_theme and the "me" tab gets text_gray, and the reverse when it is false.
        int themeColor = getResources().getColor(R.color.color_theme);
        int grayColor = getResources().getColor(R.color.text_gray);
        mTrainTab.setTextColor(train ? themeColor : grayColor);
        mMeTab.setTextColor(train ? grayColor : themeColor);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tab_train:
                selectTab(true);
                break;
            case R.id.tab_me:
                selectTab(false);
                break;
            default:
                break;
        }
    }
}
