/*
 * Holds a saved answer to one question and parcels it as questionId, result and score, in that
 * order; the constructor must read in exactly the order writeToParcel writes, or each field
 * receives another's bytes.
 */
package com.mivilia.common.bean.kekyedu.work;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved answer: result is JSON text keyed by option sort; score is the speech score.
 */
public class UserQuestionList implements Parcelable {

    private String questionId;
    private String result;
    private double score;

    protected UserQuestionList(Parcel in) {
        questionId = in.readString();
        result = in.readString();
        // readDouble must pair with writeDouble below; reading the score as any other type would
        // misread the Parcel.
        score = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeString(result);
        dest.writeDouble(score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserQuestionList> CREATOR = new Creator<UserQuestionList>() {
        @Override
        public UserQuestionList createFromParcel(Parcel in) {
            return new UserQuestionList(in);
        }

        @Override
        public UserQuestionList[] newArray(int size) {
            return new UserQuestionList[size];
        }
    };

    public String getQuestionId() {
        return questionId;
    }

    public String getResult() {
        return result;
    }

    public double getScore() {
        return score;
    }
}
