/*
 * Holds one entry of a release list as plain strings: an id, the author's name, title, content,
 * release time and an image URL. Each is read and written only through its getter and setter pair,
 * with no checks or conversion.
 */
package com.bralera.bodybuilding.entity;

/**
 * 发布列表的一条
 */
public class NewsListForFound {
    private String newsId;
    private String username;
    private String title;
    private String content;
    /**
     * The release time is kept as text, so any formatting is up to whoever sets it.
     */
    private String releasetime;
    private String imageurl;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
