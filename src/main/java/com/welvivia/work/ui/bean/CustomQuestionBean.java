package com.welvivia.work.ui.bean;

/**
 * A custom homework item: a page url or an attachment (audio, video, picture, pdf).
 */
public class CustomQuestionBean {

    private String title;
    private String pageUrl;
    private String attachmentUrl;

    public String getTitle() {
        return title;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }
}
