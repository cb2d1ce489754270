/*
 * Holds one medium of a comment: two address fields, its type, duration and score as strings, plus
 * mediaName and type, which have setters but no getters here. Every field has a setter, so an
 * instance can be built up in code as well as filled from data.
 */
package com.mivilia.book.ui.bean;

/**
 * A comment's medium: mediaType 1 picture, 2 video, 3 recording, 6 follow-read (score, duration in ms).
 */
public class MediaBean {

    private String mediaUrl;
    private String url;
    private String mediaType;
    private String duration;
    private String score;
    private String mediaName;
    private String type;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Text in milliseconds for the follow-read type, so it needs parsing before use as a number.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
