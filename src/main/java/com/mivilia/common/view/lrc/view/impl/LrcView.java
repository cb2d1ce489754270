package com.mivilia.common.view.lrc.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows lyrics around the line being sung: the line before, the current one (highlighted) and the
 * next ones. {@link #seekLrcToTime(long)} moves to the line of a play position.
 */
public class LrcView extends AppCompatTextView {
    private static final int AFTER = 3;
    private List<LrcRow> mRows = new ArrayList<>();
    private int mCurrent = -1;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setLrc(List<LrcRow> rows) {
        mRows = rows == null ? new ArrayList<LrcRow>() : rows;
        mCurrent = -1;
        show(0);
    }

    /** The row sung at {@code time} ms (the last row starting at or before it). */
    public void seekLrcToTime(long time) {
        int row = 0;
        for (int i = 0; i < mRows.size(); i++) {
            if (mRows.get(i).time <= time) {
                row = i;
            }
        }
        if (row != mCurrent) {
            show(row);
        }
    }

    private void show(int row) {
        mCurrent = row;
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = Math.max(0, row - 1); i < Math.min(mRows.size(), row + AFTER + 1); i++) {
            int start = text.length();
            text.append(mRows.get(i).content).append('\n');
            if (i == row) {
                text.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x8c, 0x00)), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
    }
}
