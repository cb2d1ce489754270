package com.mivilia.common.mvp;

/**
 * The server's plain answer: a code (0 = done) and its message.
 */
public class CommonBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
