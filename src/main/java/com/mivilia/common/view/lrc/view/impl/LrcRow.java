package com.mivilia.common.view.lrc.view.impl;

/**
 * One line of lyrics and the time (ms from the start) it begins.
 */
public class LrcRow implements Comparable<LrcRow> {
    public final long time;
    public final String content;

    public LrcRow(long time, String content) {
        this.time = time;
        this.content = content;
    }

    @Override
    public int compareTo(LrcRow other) {
        return Long.compare(time, other.time);
    }
}
