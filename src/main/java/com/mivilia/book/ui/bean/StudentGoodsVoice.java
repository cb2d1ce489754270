package com.mivilia.book.ui.bean;

/**
 * The child's recording of one page of a book, with its score.
 */
public class StudentGoodsVoice {

    private int sort;
    private double score;
    private String mp3Url;

    public int getSort() {
        return sort;
    }

    public double getScore() {
        return score;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }
}
