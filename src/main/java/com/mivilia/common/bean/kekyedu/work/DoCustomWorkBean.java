/*
 * Write-only body for one custom homework answer: grade, student, course unit and homework ids, a
 * submit flag and one nested UserQuestion with the answer files.
 */
package com.mivilia.common.bean.kekyedu.work;

/**
 * One custom homework answer; a list of these is the body of doCustomWork (the answer is not read).
 */
public class DoCustomWorkBean {

    private String gradeId;
    /**
     * isSubmit is an int whose values are not defined here; when unset it goes out as 0.
     */
    private int isSubmit;
    private String studentId;
    private String courseUnitId;
    private String homeworkId;
    private UserQuestion userQuestion;

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setCourseUnitId(String courseUnitId) {
        this.courseUnitId = courseUnitId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    /**
     * Named setUserQuestionBean, yet it stores into the field userQuestion; it is the only way to
     * set that field.
     */
    public void setUserQuestionBean(UserQuestion userQuestion) {
        this.userQuestion = userQuestion;
    }

    /** Comma-joined lists of the uploaded answer files. */
    public static class UserQuestion {
        private String id;
        private String questionId;
        private String imageUrl;
        private String videoUrl;
        private String voiceUrl;
        /**
         * voiceTime is kept as a String like the URL fields, not as a number.
         */
        private String voiceTime;

        public void setId(String id) {
            this.id = id;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public void setVoiceTime(String voiceTime) {
            this.voiceTime = voiceTime;
        }
    }
}
