/*
 * Holds one homework question and carries it between screens through an Android Parcel. A Parcel
 * stores no field names, so the Parcel constructor and writeToParcel must visit the fields in the
 * same order and with the same types. That order is id, the int type, seven more strings, then the
 * typed list of QuestionItemBean. CREATOR is what Android calls to rebuild the object, and the
 * getters only read.
 */
package com.mivilia.common.bean.kekyedu.work;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One question of a homework; type selects the page (WorkTypeItem).
 */
public class QuestionListBean implements Parcelable {

    private String id;
    private int type;
    private String title;
    private String content;
    private String voiceUrl;
    private String imageUrl;
    private String bigImage;
    private String lyricsUrl;
    private String imgAudio;
    private List<QuestionItemBean> questionItem;

    protected QuestionListBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        voiceUrl = in.readString();
        imageUrl = in.readString();
        bigImage = in.readString();
        lyricsUrl = in.readString();
        imgAudio = in.readString();
        // createTypedArrayList builds a new ArrayList through QuestionItemBean.CREATOR and pairs
        // with writeTypedList, which writes the element count first; a null list is written as
        // null and read back as null.
        questionItem = in.createTypedArrayList(QuestionItemBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(voiceUrl);
        dest.writeString(imageUrl);
        dest.writeString(bigImage);
        dest.writeString(lyricsUrl);
        dest.writeString(imgAudio);
        // Must stay the last write, mirroring the read order in the constructor; a new field has
        // to be added at the same place in both methods.
        dest.writeTypedList(questionItem);
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    public static final Creator<QuestionListBean> CREATOR = new Creator<QuestionListBean>() {
        @Override
        public QuestionListBean createFromParcel(Parcel in) {
            return new QuestionListBean(in);
        }

        @Override
        public QuestionListBean[] newArray(int size) {
            return new QuestionListBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBigImage() {
        return bigImage;
    }

    public String getLyricsUrl() {
        return lyricsUrl;
    }

    public String getImgAudio() {
        return imgAudio;
    }

    /**
     * Returns the held list, not a copy, so changes made through it change this bean.
     */
    public List<QuestionItemBean> getQuestionItem() {
        return questionItem;
    }
}
