/*
 * Bmob row for one user post: title, content, the posting user's name and an image URL. Each is a
 * plain String with a getter and a setter and no checks, so any of them may be null.
 */
package com.bralera.bodybuilding.bmobobject;

import cn.bmob.v3.BmobObject;

/**
 * 用户发布
 */
public class UserReleaseNews extends BmobObject {
    private String title;
    private String content;
    private String username;
    private String imageurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
