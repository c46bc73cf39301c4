/*
 * Registration screen built on BaseActivity. onCreate sets the layout and then calls findViewById
 * and initView in that order, because the listeners are attached to views found in the first step.
 * Registering is two chained Bmob calls: a query for the trimmed user name and then, only when the
 * query returns no rows, a save of a new UserInfo with the hashed password and member set to
 * false. A successful save stores the new objectId, the user name and the non-member flag in
 * GlobalInfo and closes the screen; each failure only shows a toast.
 */
package com.bralera.bodybuilding.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.bmobobject.UserInfo;
import com.bralera.bodybuilding.constants.GlobalInfo;
import com.bralera.bodybuilding.tools.Md5Utils;

import java.util.List;

/**
 * 注册：用户名不能重复，密码以 MD5 保存。注册成功后直接作为当前用户登录。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackImageView = null;
    private EditText et_username;
    private EditText et_password;
    private Button bt_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        mBackImageView = $(R.id.go_back_imageView);
        et_username = $(R.id.register_et_username);
        et_password = $(R.id.register_et_password);
        bt_register = $(R.id.register_bt_register);
    }

    @Override
    protected void initView() {
        mBackImageView.setOnClickListener(this);
        bt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
            case R.id.register_bt_register:
                register();
                break;
            default:
                break;
        }
    }

    private void register() {
        // Both fields are trimmed, so leading and trailing spaces are neither stored nor hashed,
        // and input made only of spaces counts as empty.
        final String _username = et_username.getText().toString().trim();
        final String _password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(_username) || TextUtils.isEmpty(_password)) {
            Toast.makeText(this, "用户名或密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // 先查用户名是否已被占用
        BmobQuery<UserInfo> query = new BmobQuery<UserInfo>();
        query.addWhereEqualTo("username", _username);
        query.findObjects(new FindListener<UserInfo>() {
            @Override
            public void done(List<UserInfo> list, BmobException e) {
                // On a query error nothing is saved and the error message is shown.
                if (e != null) {
                    Toast.makeText(RegisterActivity.this, "注册失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (list.size() > 0) {
                    Toast.makeText(RegisterActivity.this, "用户名已存在", Toast.LENGTH_SHORT).show();
                } else {
                    // The save starts from inside the query callback, so it runs only after the
                    // name check has finished.
                    saveUser(_username, _password);
                }
            }
        });
    }

    /**
     * Called only after the name check found no match; username is final because the save callback
     * reads it after this method has returned.
     */
    private void saveUser(final String username, String password) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(username);
        // Md5Utils.md5Digest turns the password into its digest before it is stored, so only the
        // digest goes into the row.
        userInfo.setPassword(Md5Utils.md5Digest(password));
        userInfo.setMember(false);
        userInfo.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    // 与登录成功时一样保存当前用户
                    GlobalInfo.setUserObjectId(RegisterActivity.this, objectId);
                    GlobalInfo.setUserName(RegisterActivity.this, username);
                    GlobalInfo.setIsMember(RegisterActivity.this, false);
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(RegisterActivity.this, "注册失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
