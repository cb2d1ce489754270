package com.mivilia.common.config;

/**
 * The kinds of {@link MessageEvent} posted on the EventBus.
 */
public class EventConstant {
    /** Restart the study-time count of TimeWarnService. */
    public static final int REFRESH_TIME = 1;
    /** A WeChat payment came back; message "0" when it was paid. */
    public static final int REFRESH_WX_PAY = 2;
    /** A follow-read finished; message "mp3Url#score" or "". */
    public static final int READ_RECORD_DIALOG = 3;
    /** A public reading note or comment was saved. */
    public static final int REFRESH_READ_COMMENT = 4;
    /** A private reading note was saved. */
    public static final int REFRESH_READ_COMMENT_PRIVATE = 5;
}
