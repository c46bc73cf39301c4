/*
 * Bmob row for one feedback entry, holding the suggestion text and a QQ field; both are write-only
 * here.
 */
package com.bralera.bodybuilding.bmobobject;

import cn.bmob.v3.BmobObject;

/**
 * 意见反馈
 */
public class UserSuggest extends BmobObject {
    private String suggest;
    private String QQ;

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }
}
