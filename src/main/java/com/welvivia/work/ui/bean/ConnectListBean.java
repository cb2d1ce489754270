package com.welvivia.work.ui.bean;

/**
 * An item of the matching page: leftId is its sort, rightId its result (the sort of its partner),
 * noteid pairs items of a saved answer.
 */
public class ConnectListBean {

    private int id;
    private int noteid;
    private String title;
    private String leftId;
    private String rightId;
    private String voiceUrl;

    public ConnectListBean(int id, int noteid, String title, String leftId, String rightId, String voiceUrl) {
        this.id = id;
        this.noteid = noteid;
        this.title = title;
        this.leftId = leftId;
        this.rightId = rightId;
        this.voiceUrl = voiceUrl;
    }

    public int getNoteid() {
        return noteid;
    }

    public String getTitle() {
        return title;
    }

    public String getLeftId() {
        return leftId;
    }

    public String getRightId() {
        return rightId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
