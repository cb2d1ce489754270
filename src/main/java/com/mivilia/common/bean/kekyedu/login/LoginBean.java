/*
 * A code, a message, an access token and a nested user record, each read by a getter; the field
 * name access_token keeps the underscore of its key.
 */
package com.mivilia.common.bean.kekyedu.login;

/**
 * Answer of the login calls: {"code":0,"msg":"...","access_token":"...","userInfo":{...}}.
 */
public class LoginBean {

    private int code;
    private String msg;
    private String access_token;
    private UserInfoBean userInfo;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Only two values are kept from the user record: the platform user id and the company id, both
     * strings.
     */
    public static class UserInfoBean {
        private String platformUserId;
        private String companyId;

        public String getPlatformUserId() {
            return platformUserId;
        }

        public String getCompanyId() {
            return companyId;
        }
    }
}
