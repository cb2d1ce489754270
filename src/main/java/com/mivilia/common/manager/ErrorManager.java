package com.mivilia.common.manager;

import android.util.Log;

import com.mivilia.common.api.rx.ResponeThrowable;

/**
 * Reports an error the app met, with where it happened, to the log.
 */
public class ErrorManager {
    private static final String TAG = "ErrorManager";

    public static void reportedError(ResponeThrowable e, String where) {
        Log.e(TAG, where + ": " + e.getMessage(), e);
    }

    public static void reportedError(String error, String where) {
        Log.e(TAG, where + ": " + error);
    }
}
