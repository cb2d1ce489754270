package com.mivilia.common.config;

/**
 * An EventBus message: its kind ({@link EventConstant}) and an optional text.
 */
public class MessageEvent<T> {
    public String message;
    public int type;

    public MessageEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }
}
