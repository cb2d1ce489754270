package com.mivilia.common.bean.kekyedu.mine;

/**
 * Answer of protectRule (checks a phone number before adding a family member).
 */
public class RuleBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
