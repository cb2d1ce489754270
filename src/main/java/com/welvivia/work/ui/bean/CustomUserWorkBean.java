package com.welvivia.work.ui.bean;

/**
 * The child's saved custom answer; each url field is a comma-joined list.
 */
public class CustomUserWorkBean {

    private String id;
    private String imageUrl;
    private String videoUrl;
    private String voiceUrl;
    private String voiceTime;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getVoiceTime() {
        return voiceTime;
    }
}
