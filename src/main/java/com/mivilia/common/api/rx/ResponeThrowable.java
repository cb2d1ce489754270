package com.mivilia.common.api.rx;

/**
 * A failed request, with a message fit to show.
 */
public class ResponeThrowable extends Exception {
    public ResponeThrowable(Throwable cause, String message) {
        super(message, cause);
    }
}
