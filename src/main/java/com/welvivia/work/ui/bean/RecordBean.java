package com.welvivia.work.ui.bean;

/**
 * Holds the element of getWorkRecord's "data": the web page of a record type.
 */
public class RecordBean {

    public static class DataBean {
        private int type;
        private String redirectUrl;

        public int getType() {
            return type;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
