/*
 * One upload grid cell: a local path, the upload results (mediaUrl, url, mediaType) and an int
 * type flag, all with plain getters and setters and no checks.
 */
package com.mivilia.common.bean;

/**
 * One cell of the upload grid: the add button (resourceId != 0) or a picked picture/video.
 */
public class ImageUploadBean {

    private int resourceId;
    private String localUrl;
    private int type;
    private String mediaUrl;
    private String url;
    private String mediaType;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    /** 0 = picture, 1 = video. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only the exact string "video" gives 1; anything else, null included, gives 0 (picture), so
     * an upper-case "VIDEO" counts as a picture.
     */
    public void setType(String type) {
        this.type = "video".equals(type) ? 1 : 0;
    }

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
}
