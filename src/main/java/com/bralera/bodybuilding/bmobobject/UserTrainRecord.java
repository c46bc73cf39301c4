/*
 * Bmob row for one training check-in that stores only the user name, which is write-only here.
 */
package com.bralera.bodybuilding.bmobobject;

import cn.bmob.v3.BmobObject;

/**
 * 用户训练打卡记录
 */
public class UserTrainRecord extends BmobObject {
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
