/*
 * Holds a banner's name, picture address and link address, read through getters only.
 */
package com.mivilia.book.ui.bean;

public class BannerBean {

    private String name;
    private String pictureUrl;
    private String linkUrl;

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
