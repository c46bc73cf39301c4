/*
 * Bmob row for one account, holding a user name, a password value and a membership flag.
 */
package com.bralera.bodybuilding.bmobobject;

import cn.bmob.v3.BmobObject;

/**
 * 用户表
 */
public class UserInfo extends BmobObject {
    private String username;
    private String password;
    private Boolean member;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isMember() {
        // member is a boxed Boolean that stays null if it was never set, so null reads as not a
        // member instead of throwing on unboxing.
        return member != null && member;
    }

    public void setMember(Boolean member) {
        this.member = member;
    }
}
