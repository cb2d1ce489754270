/*
 * Holds a comment's author, times, text, counts, media and reply lists. All counts and the like
 * flag are strings, so callers must parse them before doing arithmetic.
 */
package com.mivilia.book.ui.bean;

import java.util.List;

/**
 * A reading comment with its media and first replies.
 */
public class CommentBean {

    private String id;
    private String studentId;
    private String studentName;
    private String headImgUrl;
    private String createTime;
    private String readTime;
    private String description;
    /**
     * The reply count; its setter, together with those for likeCount and isLike, lets a row be
     * changed in place without building a new object.
     */
    private String commentNnum;
    private String likeCount;
    private String isLike;
    /**
     * Both lists stay null when they are not filled, so callers must check before iterating.
     */
    private List<MediaBean> mediaList;
    private List<DeepCommentBean> deepCommentList;

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getDescription() {
        return description;
    }

    public String getCommentNnum() {
        return commentNnum;
    }

    public void setCommentNnum(String commentNnum) {
        this.commentNnum = commentNnum;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public List<MediaBean> getMediaList() {
        return mediaList;
    }

    public List<DeepCommentBean> getDeepCommentList() {
        return deepCommentList;
    }

    /**
     * Replaces the reply list as a whole rather than adding to it.
     */
    public void setDeepCommentList(List<DeepCommentBean> deepCommentList) {
        this.deepCommentList = deepCommentList;
    }
}
