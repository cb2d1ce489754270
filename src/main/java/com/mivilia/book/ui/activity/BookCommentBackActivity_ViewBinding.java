/*
 * Wires BookCommentBackActivity's views to its fields by resource ID and routes the clicks of four
 * views (back, record panel, submit and delete) to its single click(View) method through
 * DebouncingOnClickListener. The constructor finds each view, casts it and stores it in the
 * activity. The clickable views are also kept in this object so unbind() can detach their
 * listeners and clear every field it set.
 */
package com.mivilia.book.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.book.R;

public class BookCommentBackActivity_ViewBinding implements Unbinder {
    private BookCommentBackActivity target;
    private View viewIvBack;
    private View viewLlRecord;
    private View viewIvDelete;
    private View viewTvSubmit;

    public BookCommentBackActivity_ViewBinding(BookCommentBackActivity target) {
        // With only the activity given, its window's decor view is used as the root for all view
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    public BookCommentBackActivity_ViewBinding(final BookCommentBackActivity target, View source) {
        this.target = target;

        View view;
        target.etHarvest = Utils.findRequiredViewAsType(source, R.id.et_harvest, "field 'etHarvest'", EditText.class);
        // The back button and the record panel are both stored as fields and given click
        // listeners, so the same view is found once and then cast.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'click'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
        target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'click'");
        target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
        viewLlRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        // Submit and delete get click handling only; no activity field is set for them, so they
        // are kept only here for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'click'");
        viewIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BookCommentBackActivity target = this.target;
        // A second unbind() throws because target was already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etHarvest = null;
        target.ivBack = null;
        target.tvRecord = null;
        target.ivRecord = null;
        target.llAudio = null;
        target.llRecord = null;
        target.seekBar = null;
        target.ivPlay = null;
        target.tvEnd = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // click(View).
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlRecord.setOnClickListener(null);
        viewLlRecord = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
    }
}
