/*
 * A reply code with the list of School entries it returned.
 */
package com.mivilia.common.bean.kekyedu.login;

import java.util.List;

public class SchoolBean {

    private int code;
    private List<School> data;

    public int getCode() {
        return code;
    }

    public List<School> getData() {
        return data;
    }
}
