/*
 * A reply code with one parent account record: its children as StudentListBean entries, name,
 * phone, avatar, family and user ids, email, school id and two account flags.
 */
package com.mivilia.common.bean.kekyedu.login;

import java.util.List;

public class UserInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The children list reuses the login StudentListBean type, so each entry carries the same
         * fields as a stored child.
         */
        private List<StudentListBean> studentList;
        private String cnName;
        private String phone;
        private String headPortraitUrl;
        private String familyId;
        private String userId;
        private String email;
        private String schoolId;
        /**
         * isBindPhone is a real boolean read through isIsBindPhone(), while isSetPassword below
         * stays a String and must be compared as text.
         */
        private boolean isBindPhone;
        private String isSetPassword;

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        public String getCnName() {
            return cnName;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public String getFamilyId() {
            return familyId;
        }

        public String getUserId() {
            return userId;
        }

        public String getEmail() {
            return email;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public boolean isIsBindPhone() {
            return isBindPhone;
        }

        public String getIsSetPassword() {
            return isSetPassword;
        }
    }
}
