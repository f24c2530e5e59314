/*
 * Holds one comment as Gson reads it from the comment service, with its replies nested as the same
 * type. Only praiseCount and isPraise have setters, and DiscussFragment uses them when a praise
 * request succeeds.
 */
package com.belbevik.componentcommon.discuss.activity;

import java.util.List;

/**
 * A comment of the comment service's list, with the replies to it (replyList). isPraise is 1 when
 * the signed-in user praised it.
 */
public class CommentBean {
    private String commentKey;
    private String loginId;
    private String loginName;
    private String loginImg;
    private String atLoginName;
    private String commentContent;
    private String createTime;
    /**
     * Shown as the number on the praise button. After a praise call, it is replaced with the count
     * the service returns rather than adjusted locally.
     */
    private int praiseCount;
    private int isPraise;
    /**
     * May be null when no replies came with the comment, and CommentExpandAdapter counts that as
     * zero children.
     */
    private List<CommentBean> replyList;

    public String getCommentKey() {
        return commentKey;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginImg() {
        return loginImg;
    }

    public String getAtLoginName() {
        return atLoginName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public List<CommentBean> getReplyList() {
        return replyList;
    }
}
