/*
 * Carries one book's identifiers, cover picture and labels as strings, including the flag fields
 * isFollowRead, isListenRead and isOnline, which must be compared as text rather than as numbers
 * or booleans. Only the default constructor exists, so every field starts null until it is filled.
 */
package com.mivilia.book.ui.bean;

/**
 * A book in a list (recommended, searched, read home); keys as in the server's book records.
 */
public class BookBean {

    /**
     * goodsId and inventoryId are held separately, each with its own setter, so one can be filled
     * while the other stays null.
     */
    private String goodsId;
    private String goodsName;
    private String pictureUrl;
    private String inventoryId;
    private String isFollowRead;
    private String isListenRead;
    private String themeName;
    private String levelName;
    private String isOnline;
    /**
     * seriesName and description have no setters, so code can read them but never assign them
     * through this class.
     */
    private String seriesName;
    private String description;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public String getIsFollowRead() {
        return isFollowRead;
    }

    public void setIsFollowRead(String isFollowRead) {
        this.isFollowRead = isFollowRead;
    }

    public String getIsListenRead() {
        return isListenRead;
    }

    public void setIsListenRead(String isListenRead) {
        this.isListenRead = isListenRead;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getDescription() {
        return description;
    }
}
