package com.mivilia.common;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * App-wide values.
 */
public class Constants {
    /** The app server's API address; the cache_config "http_type" setting takes its place when set. */
    public static String HTTP = "https://app.example/api/";
    /** The WeChat app id this app is registered under. */
    public static final String WX_APP_ID = "wx0000000000000000";
    /** The WeChat API, registered when the app starts. */
    public static IWXAPI wx_api;
}
