/*
 * Holds the same book fields as BookBean except that the goods id is named id, so code moving an
 * entry into a BookBean must copy id into goodsId. All fields are read-only strings that stay null
 * when absent.
 */
package com.mivilia.book.ui.bean;

/**
 * A goods entry of a classify group (id is the goods id).
 */
public class GoodsListBean {

    private String id;
    private String goodsName;
    private String pictureUrl;
    private String inventoryId;
    private String isFollowRead;
    private String isListenRead;
    private String themeName;
    private String levelName;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getInventoryId() {
        return inventoryId;
    }

    public String getIsFollowRead() {
        return isFollowRead;
    }

    public String getIsListenRead() {
        return isListenRead;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getLevelName() {
        return levelName;
    }
}
