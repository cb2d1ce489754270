/*
 * A school as an id and a display name, both read-only strings.
 */
package com.mivilia.common.bean.kekyedu.login;

public class School {

    private String schoolId;
    private String schoolName;

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
