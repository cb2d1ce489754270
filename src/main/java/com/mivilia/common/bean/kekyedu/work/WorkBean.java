/*
 * Nests the homework answer in three Parcelable levels. WorkBean holds the status code and one
 * DataBean, DataBean holds a list of DataInfoBean, and each DataInfoBean holds the homework
 * settings with its QuestionListBean and UserQuestionList lists. Each level writes its children
 * through writeParcelable or writeTypedList, so the whole tree goes into one Parcel in one call
 * and comes back in the same shape. Every Parcel constructor must mirror its own writeToParcel
 * order.
 */
package com.mivilia.common.bean.kekyedu.work;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of getWorkList: the homework of a course (dataInfo[0]) with its questions and saved answers.
 */
public class WorkBean implements Parcelable {

    private int code;
    private DataBean data;

    /**
     * Only WorkBean has a no-argument constructor; DataBean and DataInfoBean can be built here
     * only from a Parcel.
     */
    public WorkBean() {
    }

    protected WorkBean(Parcel in) {
        code = in.readInt();
        // readParcelable finds DataBean's CREATOR from the class name that writeParcelable stored,
        // using this class loader; a null data is written as null and read back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // flags is passed on unchanged, so the nested beans are written with the same flags as
        // this call.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WorkBean> CREATOR = new Creator<WorkBean>() {
        @Override
        public WorkBean createFromParcel(Parcel in) {
            return new WorkBean(in);
        }

        @Override
        public WorkBean[] newArray(int size) {
            return new WorkBean[size];
        }
    };

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private List<DataInfoBean> dataInfo;

        protected DataBean(Parcel in) {
            // Pairs with writeTypedList in writeToParcel, which writes the count and then each
            // DataInfoBean in list order.
            dataInfo = in.createTypedArrayList(DataInfoBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(dataInfo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public List<DataInfoBean> getDataInfo() {
            return dataInfo;
        }

        /**
         * One homework of the answer: its id, settings and counts kept as the strings given, then
         * its questions and its saved answers as two separate lists.
         */
        public static class DataInfoBean implements Parcelable {

            private String id;
            private String isSkipError;
            private String isAutoSkip;
            private String vocabularyNum;
            private String sentenceNum;
            private List<QuestionListBean> questionList;
            private List<UserQuestionList> userQuestionList;

            protected DataInfoBean(Parcel in) {
                id = in.readString();
                isSkipError = in.readString();
                isAutoSkip = in.readString();
                vocabularyNum = in.readString();
                sentenceNum = in.readString();
                // The two lists are read in the order written, questions first and saved answers
                // second; swapping them would feed one list's bytes to the other's CREATOR.
                questionList = in.createTypedArrayList(QuestionListBean.CREATOR);
                userQuestionList = in.createTypedArrayList(UserQuestionList.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(isSkipError);
                dest.writeString(isAutoSkip);
                dest.writeString(vocabularyNum);
                dest.writeString(sentenceNum);
                dest.writeTypedList(questionList);
                dest.writeTypedList(userQuestionList);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DataInfoBean> CREATOR = new Creator<DataInfoBean>() {
                @Override
                public DataInfoBean createFromParcel(Parcel in) {
                    return new DataInfoBean(in);
                }

                @Override
                public DataInfoBean[] newArray(int size) {
                    return new DataInfoBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public String getIsSkipError() {
                return isSkipError;
            }

            public String getIsAutoSkip() {
                return isAutoSkip;
            }

            public String getVocabularyNum() {
                return vocabularyNum;
            }

            public String getSentenceNum() {
                return sentenceNum;
            }

            /**
             * Returns the held list itself, so callers that change it change the bean.
             */
            public List<QuestionListBean> getQuestionList() {
                return questionList;
            }

            public List<UserQuestionList> getUserQuestionList() {
                return userQuestionList;
            }
        }
    }
}
