/*
 * One child's profile held as strings only: identity, contact, avatar, school, grade, reading
 * levels and membership flags, each with a getter and no setter.
 */
package com.mivilia.common.bean.kekyedu.login;

/**
 * One child of the signed-in parent; stored as JSON in SP "student_list" / "student" and read back.
 */
public class StudentListBean {

    private String studentId;
    private String name;
    private String sex;
    private String mobile;
    private String headImgUrl;
    private String school;
    private String schoolName;
    private String grade;
    /**
     * readLevel and bookReadLevel are separate strings, so any ordering or comparison of levels is
     * left to the code that reads them.
     */
    private String readLevel;
    private String bookReadLevel;
    /**
     * member, isEffectiveVip and isCashPledge are strings, not booleans; callers must compare
     * their text rather than test them as flags.
     */
    private String member;
    private String isEffectiveVip;
    private String isCashPledge;

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getSchool() {
        return school;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGrade() {
        return grade;
    }

    public String getReadLevel() {
        return readLevel;
    }

    public String getBookReadLevel() {
        return bookReadLevel;
    }

    public String getMember() {
        return member;
    }

    public String getIsEffectiveVip() {
        return isEffectiveVip;
    }

    public String getIsCashPledge() {
        return isCashPledge;
    }
}
