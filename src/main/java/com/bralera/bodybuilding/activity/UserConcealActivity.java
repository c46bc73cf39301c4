/*
 * Shows the user agreement and records the user's choice through GlobalInfo. Opening the screen
 * immediately marks the first login as done. Agree stores true and closes the screen. Not agree
 * asks for confirmation, then stores false and finishes the task's activities with finishAffinity.
 * The back arrow, Back and Home keys show a two-step dialog. The first dialog offers agree or not
 * agree, and not agree opens the same confirmation. mTipsDialog is reassigned by every show call,
 * so each handler dismisses whichever dialog is current.
 */
package com.bralera.bodybuilding.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.constants.GlobalInfo;
import com.bralera.bodybuilding.dialogmtt.MessageDialog;

public class UserConcealActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "UserConcealActivity";

    private ImageView mBackImageView = null;
    private TextView mPrivacyPolicyTv = null;

    private Button mAgreeButton = null;
    private Button mNoAgreeButton = null;

    private Dialog mTipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_user_conceal);

        initView();

        initData();
    }



    private void initView() {

        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mPrivacyPolicyTv = findViewById(R.id.privacy_policy_tv);
        mPrivacyPolicyTv.setOnClickListener(this);
        mAgreeButton = findViewById(R.id.agree_btn);
        mAgreeButton.setOnClickListener(this);
        mNoAgreeButton = findViewById(R.id.no_agree_btn);
        mNoAgreeButton.setOnClickListener(this);

    }

    private void initData() {
        // The first-login flag is cleared before the user chooses, so it stays false even if the
        // screen is left without an answer.
        GlobalInfo.setFirstLogin(this, false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.go_back_imageView:

                // The first dialog's two handlers either open the refusal confirmation or store
                // agreement and close the screen.
                mTipsDialog = MessageDialog.show(UserConcealActivity.this,
                        "请选择是否同意用户协议？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                                // Reassigning mTipsDialog here makes the field point at the
                                // confirmation dialog for the handlers below.
                                mTipsDialog = MessageDialog.show(UserConcealActivity.this,
                                        "很抱歉，不同意用户协议将无法使用我们的APP，是否不同意？",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Cancel only closes the confirmation and leaves the
                                                // user on this screen, still undecided.
                                                if (mTipsDialog != null) {
                                                    mTipsDialog.dismiss();
                                                }

                                            }
                                        }, R.string.button_cancel, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (mTipsDialog != null) {
                                                    mTipsDialog.dismiss();
                                                }
                                                GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, false);

                                                UserConcealActivity.this.finish();
                                                // finishAffinity also finishes the activities below
                                                // this one in the task that share its affinity,
                                                // which closes the app's screens after a refusal.
                                                UserConcealActivity.this.finishAffinity();
                                            }
                                        }, R.string.button_sure);
                            }
                        }, R.string.button_not_agree, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                                GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, true);

                                UserConcealActivity.this.finish();
                            }
                        }, R.string.button_agree);

                break;
            case R.id.no_agree_btn:
                mTipsDialog = MessageDialog.show(UserConcealActivity.this,
                        "很抱歉，不同意用户协议将无法使用我们的APP，是否不同意？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }

                            }
                        }, R.string.button_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                                GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, false);

                                UserConcealActivity.this.finish();
                                UserConcealActivity.this.finishAffinity();
                            }
                        }, R.string.button_sure);
                break;
            case R.id.agree_btn:
                // Agreeing from the button stores the choice without any confirmation dialog.
                GlobalInfo.setAgreeUserConceal(this, true);

                finish();
                break;
            case R.id.privacy_policy_tv:

                // Opened with startActivity and no result, so returning from the policy screen
                // does not change any stored choice.
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Only Back and Home are intercepted; every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

        } else {
            //不是返回键就直接执行默认操作
            return super.onKeyDown(keyCode, event);
        }

        //监控/拦截/屏蔽返回键
        mTipsDialog = MessageDialog.show(UserConcealActivity.this,
                "请选择是否同意用户协议？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTipsDialog != null) {
                            mTipsDialog.dismiss();
                        }
                        mTipsDialog = MessageDialog.show(UserConcealActivity.this,
                                "很抱歉，不同意用户协议将无法使用我们的APP，是否不同意？",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mTipsDialog != null) {
                                            mTipsDialog.dismiss();
                                        }

                                    }
                                }, R.string.button_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mTipsDialog != null) {
                                            mTipsDialog.dismiss();
                                        }
                                        GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, false);

                                        UserConcealActivity.this.finish();
                                        UserConcealActivity.this.finishAffinity();
                                    }
                                }, R.string.button_sure);
                    }
                }, R.string.button_not_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTipsDialog != null) {
                            mTipsDialog.dismiss();
                        }
                        GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, true);

                        UserConcealActivity.this.finish();
                    }
                }, R.string.button_agree);

        // Returning true consumes the key, so the default Back action of finishing the screen
        // never runs, and leaving needs a choice in the dialog.
        return true;
    }
}
