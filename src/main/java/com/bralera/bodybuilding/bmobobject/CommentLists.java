/*
 * Bmob row for one comment: the detail it belongs to (detailId), the writer's name, the text and
 * the target name. Only the writer's name and the text have getters; the other two fields are only
 * set before saving.
 */
package com.bralera.bodybuilding.bmobobject;

import cn.bmob.v3.BmobObject;

/**
 * 评论
 */
public class CommentLists extends BmobObject {
    private String detailId;
    private String userName;
    private String commentContent;
    private String targetName;

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
