package com.mivilia.common.bean.kekyedu.work;

/**
 * Homework state of a course: type 4 homework, 5 custom homework; homeworkStatus 3 = corrected.
 */
public class CourseFinish {

    private int type;
    private int isFinish;
    private int homeworkStatus;

    public int getType() {
        return type;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }
}
