/*
 * Holds only the numeric code of the reply; no data is kept.
 */
package com.mivilia.common.bean.kekyedu.work;

/**
 * Answer of addWork.
 */
public class CommonWorkBean {

    private int code;

    public int getCode() {
        return code;
    }
}
