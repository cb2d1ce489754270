/*
 * Carries one reply's author and the name in originalStudentName, its text, times, like state and
 * an optional recording address with its length. Every field is a string with a getter only, so a
 * reply cannot be changed through this class after it is filled.
 */
package com.mivilia.book.ui.bean;

/**
 * A reply to a comment (text or a recording of commentMap3UrlTime seconds).
 */
public class DeepCommentBean {

    private String id;
    private String studentId;
    private String studentName;
    private String originalStudentName;
    private String description;
    private String headImgUrl;
    private String createTime;
    private String commentMap3Url;
    /**
     * Seconds held as text, so they need parsing before any arithmetic or formatting.
     */
    private String commentMap3UrlTime;
    private String isLike;
    private String likeCount;

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getOriginalStudentName() {
        return originalStudentName;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCommentMap3Url() {
        return commentMap3Url;
    }

    public String getCommentMap3UrlTime() {
        return commentMap3UrlTime;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getLikeCount() {
        return likeCount;
    }
}
