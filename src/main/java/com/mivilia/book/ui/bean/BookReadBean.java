/*
 * Carries one page's order number, picture, text and reference recording, plus the child's
 * recording, which can be attached after the page is loaded through the setter. sort is an int, so
 * a missing value reads as 0.
 */
package com.mivilia.book.ui.bean;

/**
 * One page of a picture book.
 */
public class BookReadBean {

    private int sort;
    private String imageUrl;
    private String textContent;
    private String voiceUrl;
    private StudentGoodsVoice studentGoodsVoice;

    public int getSort() {
        return sort;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public StudentGoodsVoice getStudentGoodsVoice() {
        return studentGoodsVoice;
    }

    public void setStudentGoodsVoice(StudentGoodsVoice studentGoodsVoice) {
        this.studentGoodsVoice = studentGoodsVoice;
    }
}
