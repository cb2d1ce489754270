/*
 * A numeric code and one nested DataBean of string ids, read through getters only; no setters
 * exist, so callers can only read what the object was built with.
 */
package com.mivilia.common.bean.kekyedu.login;

/**
 * An activity (promotion) looked up by code or id; its ids go into the add-child request.
 */
public class DetailSimpleByAcId {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every id here is a String, even those that look numeric, so a caller copying them into
     * another request passes the text exactly as held, without any conversion.
     */
    public static class DataBean {
        private String id;
        private String acId;
        private String activityCode;
        private String channelSchoolId;
        private String cmkId;
        private String cfollowId;
        private String csourceId;
        private String crecordOrderUser;

        public String getId() {
            return id;
        }

        public String getAcId() {
            return acId;
        }

        public String getActivityCode() {
            return activityCode;
        }

        public String getChannelSchoolId() {
            return channelSchoolId;
        }

        public String getCmkId() {
            return cmkId;
        }

        public String getCfollowId() {
            return cfollowId;
        }

        public String getCsourceId() {
            return csourceId;
        }

        public String getCrecordOrderUser() {
            return crecordOrderUser;
        }
    }
}
