/*
 * Feedback form with a title-less window, a suggestion field and an optional QQ field. Submitting
 * saves both texts as a UserSuggest object to Bmob and closes the screen on success. On failure it
 * keeps the screen open and shows the error message in a toast.
 */
package com.bralera.bodybuilding.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.bmobobject.UserSuggest;

public class SuggestActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "SuggestActivity";

    private ImageView mBackImageView = null;

    private EditText mSuggestEditText = null;
    private EditText mQQNumberEditText = null;

    private Button mSubmitButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it afterwards throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_suggest);

        initView();

        initData();
    }



    private void initView() {

        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

        mSuggestEditText = findViewById(R.id.suggest_EditText);
        mQQNumberEditText = findViewById(R.id.qq_EditText);
        mSubmitButton = findViewById(R.id.suggest_Button);
        mSubmitButton.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.go_back_imageView:
                finish();
                break;
            case R.id.suggest_Button:
                // Only the suggestion is required, and an empty QQ field is still submitted.
                // TextUtils.isEmpty checks only for zero length, so text made of spaces passes.
                if (TextUtils.isEmpty(mSuggestEditText.getText().toString())) {
                    // 建议内容不能为空

                    Toast.makeText(this, "建议内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    gotoSuggest();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The save is asynchronous, and a tap during an earlier save starts another save.
     */
    private void gotoSuggest() {

        UserSuggest userSuggest = new UserSuggest();
        userSuggest.setSuggest(mSuggestEditText.getText().toString());
        userSuggest.setQQ(mQQNumberEditText.getText().toString());
        userSuggest.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                // A null exception means the object was stored. The screen then closes; otherwise
                // the typed text stays so the user can retry.
                if (e == null) {
                    Toast.makeText(SuggestActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    SuggestActivity.this.finish();
                } else {
                    Toast.makeText(SuggestActivity.this, "提交失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
