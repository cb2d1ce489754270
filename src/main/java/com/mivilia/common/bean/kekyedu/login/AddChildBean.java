/*
 * Reply body carrying only a numeric code and a message string.
 */
package com.mivilia.common.bean.kekyedu.login;

public class AddChildBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
