/*
 * Carries one book record as a plain mutable holder: every field is a String, each with a getter
 * that returns it and a setter that overwrites it, with no checks, conversion or links between
 * fields. Numbers, prices, flags and times therefore go in and come out as text, and any parsing
 * or interpretation is left to the code that reads the bean.
 */
package com.mivilia.book.ui.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs. Without an equals or hashCode override, two beans holding the same values still
 * compare unequal unless they are the same object.
 */
public class BookInfoBean {

    /**
     * code and id are stored side by side and nothing here derives one from the other, so a caller
     * that needs both must set both.
     */
    private String code;
    private String commonVocabulary;
    /**
     * coreVocabularyCount is not computed from coreVocabulary, so updating the vocabulary text
     * leaves the count as it was.
     */
    private String coreVocabularyCount;
    private String bookStatus;
    private String updateUser;
    private String attachementUrl;
    private String series;
    private String vocabularyCount;
    /**
     * Flag-like fields such as this one accept any text, including null or an empty string, so the
     * callers, not the bean, decide which values count as true.
     */
    private String isFree;
    /**
     * isLeaf and leaf are two independent fields; setting either one does not touch the other.
     */
    private String isLeaf;
    private String id;
    private String name;
    private String createUserRole;
    private String coreVocabulary;
    private String companyId;
    /**
     * The price is text, so arithmetic needs a parse first. A parse such as new
     * BigDecimal(getUnitPrice()) throws NumberFormatException on empty or non-numeric text, and
     * NullPointerException while the field is still null.
     */
    private String unitPrice;
    /**
     * level with levelId, measurementUnit with measurementUnitId and catagory with catagoryId are
     * stored as separate pairs that the bean never keeps in step.
     */
    private String level;
    private String mp3Url;
    private String description;
    private String levelId;
    /**
     * mp3Time is plain text with no unit or format enforced here.
     */
    private String mp3Time;
    private String measurementUnit;
    private String measurementUnitId;
    private String isResource;
    private String isbn;
    /**
     * pageTotal and countNumber hold counts as text, so "0", an empty string and null stay three
     * different states until a caller parses them.
     */
    private String pageTotal;
    private String isPaged;
    private String spec;
    private String channel;
    private String leaf;
    private String isSale;
    /**
     * updateTime and createTime are stored exactly as given, with no date format checked or parsed
     * here.
     */
    private String updateTime;
    private String createUserName;
    private String press;
    private String isBorrow;
    private String countNumber;
    private String summary;
    private String catagory;
    private String commendAge;
    private String isListenRead;
    private String author;
    private String createTime;
    private String pictureUrl;
    private String themeId;
    private String catagoryId;
    private String isFollowRead;
    private String collectStatus;


    public String getId() {
        return id;
    }

    /**
     * Like every setter in this class, this assigns the argument as given, so passing null clears
     * the field and getId then returns null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCatagoryId() {
        return catagoryId;
    }

    public void setCatagoryId(String catagoryId) {
        this.catagoryId = catagoryId;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCoreVocabulary() {
        return coreVocabulary;
    }

    public void setCoreVocabulary(String coreVocabulary) {
        this.coreVocabulary = coreVocabulary;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getCommonVocabulary() {
        return commonVocabulary;
    }

    public void setCommonVocabulary(String commonVocabulary) {
        this.commonVocabulary = commonVocabulary;
    }

    /**
     * URL fields such as this one, pictureUrl and mp3Url are stored as plain strings and are not
     * parsed or validated as URLs.
     */
    public String getAttachementUrl() {
        return attachementUrl;
    }

    public void setAttachementUrl(String attachementUrl) {
        this.attachementUrl = attachementUrl;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public String getMp3Time() {
        return mp3Time;
    }

    public void setMp3Time(String mp3Time) {
        this.mp3Time = mp3Time;
    }

    public String getPress() {
        return press;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public String getCountNumber() {
        return countNumber;
    }

    public void setCountNumber(String countNumber) {
        this.countNumber = countNumber;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCoreVocabularyCount() {
        return coreVocabularyCount;
    }

    public void setCoreVocabularyCount(String coreVocabularyCount) {
        this.coreVocabularyCount = coreVocabularyCount;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getCommendAge() {
        return commendAge;
    }

    public void setCommendAge(String commendAge) {
        this.commendAge = commendAge;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public String getMeasurementUnitId() {
        return measurementUnitId;
    }

    public void setMeasurementUnitId(String measurementUnitId) {
        this.measurementUnitId = measurementUnitId;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getIsBorrow() {
        return isBorrow;
    }

    public void setIsBorrow(String isBorrow) {
        this.isBorrow = isBorrow;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getIsListenRead() {
        return isListenRead;
    }

    public void setIsListenRead(String isListenRead) {
        this.isListenRead = isListenRead;
    }

    public String getIsFollowRead() {
        return isFollowRead;
    }

    public void setIsFollowRead(String isFollowRead) {
        this.isFollowRead = isFollowRead;
    }

    public String getVocabularyCount() {
        return vocabularyCount;
    }

    /**
     * Setting this count does not read or change coreVocabularyCount, coreVocabulary or
     * commonVocabulary.
     */
    public void setVocabularyCount(String vocabularyCount) {
        this.vocabularyCount = vocabularyCount;
    }


    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }


    public String getIsPaged() {
        return isPaged;
    }

    public void setIsPaged(String isPaged) {
        this.isPaged = isPaged;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(String pageTotal) {
        this.pageTotal = pageTotal;
    }

    public String getIsResource() {
        return isResource;
    }

    public void setIsResource(String isResource) {
        this.isResource = isResource;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    /**
     * bookStatus is kept apart from collectStatus and isSale, and the bean applies no rule linking
     * them.
     */
    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getCreateUserRole() {
        return createUserRole;
    }

    public void setCreateUserRole(String createUserRole) {
        this.createUserRole = createUserRole;
    }

    public String getLeaf() {
        return leaf;
    }

    public void setLeaf(String leaf) {
        this.leaf = leaf;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * summary and description are separate fields, so filling one does not fill the other.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }
}
