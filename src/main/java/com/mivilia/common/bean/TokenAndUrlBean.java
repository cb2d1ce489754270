package com.mivilia.common.bean;

/**
 * Answer of getNiuToken: an upload token and the domain uploaded files are served from.
 */
public class TokenAndUrlBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String domain;
        private String token;

        public String getDomain() {
            return domain;
        }

        public String getToken() {
            return token;
        }
    }
}
