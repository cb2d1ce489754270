/*
 * A reply code and message over one family's data, which holds a list of children and a list of
 * parents, each a nested static type of string fields with getters only.
 */
package com.mivilia.common.bean.kekyedu.mine;

import java.util.List;

/**
 * Members of one family: its children and its parents.
 */
public class FamilBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StudentListBean> studentList;
        private List<ParentListBean> parentList;

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        public List<ParentListBean> getParentList() {
            return parentList;
        }

        /**
         * A separate nested class from the login StudentListBean: it carries an image url, age and
         * English name for display, and no student id.
         */
        public static class StudentListBean {
            private String imgUrl;
            private String name;
            /**
             * age is a String, so any arithmetic or sorting by age needs a parse first.
             */
            private String age;
            private String englishName;
            private String schoolName;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getName() {
                return name;
            }

            public String getAge() {
                return age;
            }

            public String getEnglishName() {
                return englishName;
            }

            public String getSchoolName() {
                return schoolName;
            }
        }

        /**
         * Parents carry display fields only: avatar, name, mobile, family role name and career,
         * with no ids.
         */
        public static class ParentListBean {
            private String headPortraitUrl;
            private String cnName;
            private String mobile;
            private String familyRoleName;
            private String career;

            public String getHeadPortraitUrl() {
                return headPortraitUrl;
            }

            public String getCnName() {
                return cnName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getFamilyRoleName() {
                return familyRoleName;
            }

            public String getCareer() {
                return career;
            }
        }
    }
}
