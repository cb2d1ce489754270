/*
 * Builds one answer to send as JSON: a grade id, the homework it belongs to, the question answered
 * and a speech evaluation result; there are setters only, so app code writes it and never reads it
 * back.
 */
package com.mivilia.common.bean.kekyedu.work;

import com.tencent.taisdk.TAIOralEvaluationRet;

/**
 * One answer sent to addWork as JSON.
 */
public class AnswerBean {

    private String gradeId;
    private UserHomeworkBean userHomework;
    private UserQuestionBean userQuestion;
    /**
     * The speech SDK's evaluation result is held as the whole object, so all of its fields go out
     * with the answer.
     */
    private TAIOralEvaluationRet tencentKeywordScore;

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setUserHomework(UserHomeworkBean userHomework) {
        this.userHomework = userHomework;
    }

    public void setUserQuestion(UserQuestionBean userQuestion) {
        this.userQuestion = userQuestion;
    }

    public void setTencentKeywordScore(TAIOralEvaluationRet tencentKeywordScore) {
        this.tencentKeywordScore = tencentKeywordScore;
    }

    public static class UserHomeworkBean {
        private String courseId;
        /**
         * gradeId appears both here and on the outer answer; each has its own setter, and setting
         * one leaves the other unset.
         */
        private String gradeId;
        private String homeworkId;
        /**
         * type is a plain int with no set of values defined here; an unset type goes out as 0.
         */
        private int type;
        private String studentId;

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setHomeworkId(String homeworkId) {
            this.homeworkId = homeworkId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }
    }

    public static class UserQuestionBean {
        private String questionId;
        private String result;
        private String voiceUrl;

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }
    }
}
