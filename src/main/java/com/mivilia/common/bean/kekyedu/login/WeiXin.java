package com.mivilia.common.bean.kekyedu.login;

/**
 * EventBus message from WXEntryActivity: type 1 = sign-in answer, errCode and the auth code.
 */
public class WeiXin {

    private int type;
    private int errCode;
    private String code;

    public WeiXin(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
