package com.welvivia.work.ui.bean;

import java.util.List;

/**
 * A custom homework of a course unit (type 3 = web page) with the child's saved answer.
 */
public class CustomWorkBean {

    private String courseUnitId;
    private String homeworkId;
    private int type;
    private CustomUserWorkBean userQuestion;
    private List<CustomQuestionBean> questionList;

    public String getCourseUnitId() {
        return courseUnitId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public int getType() {
        return type;
    }

    public CustomUserWorkBean getUserQuestion() {
        return userQuestion;
    }

    public List<CustomQuestionBean> getQuestionList() {
        return questionList;
    }
}
