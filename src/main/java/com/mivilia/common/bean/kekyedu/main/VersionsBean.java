/*
 * The newest build's download link, integer version code, display name and change notes;
 * versionCode is an int, so builds compare by number.
 */
package com.mivilia.common.bean.kekyedu.main;

/**
 * "data" of getLatestVersion: the newest app build.
 */
public class VersionsBean {

    private String downloadUrl;
    private int versionCode;
    private String versionName;
    private String updateContent;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
