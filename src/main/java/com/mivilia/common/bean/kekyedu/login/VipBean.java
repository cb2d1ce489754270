/*
 * A reply code and message with one data flag, isVip, read through isIsVip(); as a Java boolean it
 * is false unless set.
 */
package com.mivilia.common.bean.kekyedu.login;

public class VipBean {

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
        private boolean isVip;

        public boolean isIsVip() {
            return isVip;
        }
    }
}
