/*
 * Represents one answer attachment in a multi-type list: getItemType returns ViewType, which picks
 * the row layout, and url is the resource that the row loads. The four position fields hold an
 * index that the adapter reports back when the item is deleted, and stopPlay tells an audio row to
 * reset its seek bar.
 */
package com.welvivia.work.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CustomAnswerBean implements MultiItemEntity {

    private int duration;//语音时常
    private boolean stopPlay = false;//播放停止

    /**
     * Public and defaulting to 1, which is VOICE, so an item whose type is never set binds as an
     * audio row.
     */
    public int ViewType = 1;
    private int voicePosition;
    private int videoPosition;
    private int webPosition;
    private int imagePosition;
    /**
     * The values that ViewType takes; the adapter registers one layout for each of these five.
     */
    public static final int VOICE = 1;//语音
    public static final int VIDEO = 2;//视频
    public static final int WEB = 3;//网页
    public static final int IMAGE = 4;//图片
    public static final int PDF = 5;//PDF
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        ViewType = viewType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Static getters exist for four of the codes; PDF is read only through its constant.
     */
    public static int getVOICE() {
        return VOICE;
    }

    public static int getVIDEO() {
        return VIDEO;
    }

    public static int getWEB() {
        return WEB;
    }

    public static int getIMAGE() {
        return IMAGE;
    }

    public int getVoicePosition() {
        return voicePosition;
    }

    public void setVoicePosition(int voicePosition) {
        this.voicePosition = voicePosition;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    public int getWebPosition() {
        return webPosition;
    }

    public void setWebPosition(int webPosition) {
        this.webPosition = webPosition;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public boolean isStopPlay() {
        return stopPlay;
    }

    public void setStopPlay(boolean stopPlay) {
        this.stopPlay = stopPlay;
    }

    @Override
    public int getItemType() {
        return ViewType;
    }
}
