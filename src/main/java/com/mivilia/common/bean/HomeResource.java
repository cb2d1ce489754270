package com.mivilia.common.bean;

/**
 * An app redirect entry: redirectType 1 = web page, 2 = WeChat mini program.
 */
public class HomeResource {

    private String redirectUrl;
    private int redirectType;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getRedirectType() {
        return redirectType;
    }
}
