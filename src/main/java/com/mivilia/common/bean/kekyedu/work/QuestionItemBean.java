/*
 * An option of a question that can pass between screens as a Parcelable: the constructor reads,
 * and writeToParcel writes, ten strings, one int and seven flags in one fixed order. A Parcel
 * holds no field names, so the reads must match the writes value for value; a new field has to go
 * in at the same place in both. Most fields have getters only; answer and the page flags also have
 * setters.
 */
package com.mivilia.common.bean.kekyedu.work;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An option of a question; the boolean flags are page state, not server data.
 */
public class QuestionItemBean implements Parcelable {

    private String id;
    private String questionId;
    private String title;
    private String sort;
    private String result;
    private String imageUrl;
    private String voiceUrl;
    private String frame;
    private String effectPicture;
    private String answer;
    private int resultSort;
    private boolean check;
    private boolean first;
    private boolean back;
    private boolean last;
    private boolean istrueHistory;
    private boolean isflaseHistory;
    private boolean notNext;

    /**
     * Protected and the only constructor, so instances come from a Parcel, through CREATOR.
     */
    protected QuestionItemBean(Parcel in) {
        // Reads follow writeToParcel exactly: id, then the other nine strings, resultSort, then
        // the seven flags.
        id = in.readString();
        questionId = in.readString();
        title = in.readString();
        sort = in.readString();
        result = in.readString();
        imageUrl = in.readString();
        voiceUrl = in.readString();
        frame = in.readString();
        effectPicture = in.readString();
        answer = in.readString();
        // resultSort sits between the strings and the flags; moving it in only one of the two
        // methods would shift every later value into the wrong field.
        resultSort = in.readInt();
        // Each flag was written as one byte; any nonzero byte reads as true.
        check = in.readByte() != 0;
        first = in.readByte() != 0;
        back = in.readByte() != 0;
        last = in.readByte() != 0;
        istrueHistory = in.readByte() != 0;
        isflaseHistory = in.readByte() != 0;
        notNext = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the constructor's reads, or values land in the wrong
        // fields when read back.
        dest.writeString(id);
        dest.writeString(questionId);
        dest.writeString(title);
        dest.writeString(sort);
        dest.writeString(result);
        dest.writeString(imageUrl);
        dest.writeString(voiceUrl);
        dest.writeString(frame);
        dest.writeString(effectPicture);
        dest.writeString(answer);
        dest.writeInt(resultSort);
        // Booleans go out as one byte, 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeByte((byte) (first ? 1 : 0));
        dest.writeByte((byte) (back ? 1 : 0));
        dest.writeByte((byte) (last ? 1 : 0));
        dest.writeByte((byte) (istrueHistory ? 1 : 0));
        dest.writeByte((byte) (isflaseHistory ? 1 : 0));
        dest.writeByte((byte) (notNext ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public static final Creator<QuestionItemBean> CREATOR = new Creator<QuestionItemBean>() {
        @Override
        public QuestionItemBean createFromParcel(Parcel in) {
            return new QuestionItemBean(in);
        }

        @Override
        public QuestionItemBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new QuestionItemBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getSort() {
        return sort;
    }

    public String getResult() {
        return result;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getFrame() {
        return frame;
    }

    public String getEffectPicture() {
        return effectPicture;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * answer is the only one of the ten strings with a setter, so a value changed on the page is
     * written to the Parcel with the rest.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getResultSort() {
        return resultSort;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isIstrueHistory() {
        return istrueHistory;
    }

    public void setIstrueHistory(boolean istrueHistory) {
        this.istrueHistory = istrueHistory;
    }

    public boolean isIsflaseHistory() {
        return isflaseHistory;
    }

    public void setIsflaseHistory(boolean isflaseHistory) {
        this.isflaseHistory = isflaseHistory;
    }

    public boolean isNotNext() {
        return notNext;
    }

    /** Stores the host's isNotNext() state, read back by isNotNext(). */
    public void setNext(boolean notNext) {
        // setNext(true) sets notNext, so isNotNext() then returns true; the name does not invert
        // the value.
        this.notNext = notNext;
    }
}
