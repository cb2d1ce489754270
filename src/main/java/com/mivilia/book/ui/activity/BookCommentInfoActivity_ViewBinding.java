/*
 * Looks up every view the activity's layout must contain, stores each in the matching activity
 * field and attaches a click forwarder to five of them. All of this happens at construction: the
 * first missing id or wrong view type throws from the Utils lookups, and the quoted description
 * names the field involved. The five clickable views are also kept here so that unbind can detach
 * their listeners after it has nulled the activity's fields. One binding serves one
 * bind-and-unbind cycle, and a second unbind throws.
 */
package com.mivilia.book.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.book.R;

/**
 * Binder for the activity: fills its view fields (by the ids its annotations name) and routes clicks
 * on iv_back, iv_play, iv_play1, tv_pl_count and tv_dz_count to click(View).
 */
public class BookCommentInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding that has already been
     * released.
     */
    private BookCommentInfoActivity target;
    /**
     * Kept only so unbind can remove its click listener, because iv_back has no activity field of
     * its own.
     */
    private View viewIvBack;
    private View viewIvPlay;
    private View viewIvPlay1;
    private View viewTvPlCount;
    private View viewTvDzCount;

    /**
     * Binds against the activity's whole window, so ids are searched from the decor view down
     * rather than only inside the content layout.
     */
    public BookCommentInfoActivity_ViewBinding(BookCommentInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The local view is reused for each clickable id: it is looked up untyped, cast into the
     * activity field, saved in its viewXxx field, then given the listener.
     */
    public BookCommentInfoActivity_ViewBinding(final BookCommentInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not of the given class, so a layout that drops or retypes any of these ids fails here at
        // bind time, not later at first use.
        target.llHf = Utils.findRequiredViewAsType(source, R.id.ll_hf, "field 'llHf'", LinearLayout.class);
        target.tvHf1 = Utils.findRequiredViewAsType(source, R.id.tv_hf1, "field 'tvHf1'", TextView.class);
        target.tvHf2 = Utils.findRequiredViewAsType(source, R.id.tv_hf2, "field 'tvHf2'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pl_count, "field 'tvPlCount' and method 'click'");
        target.tvPlCount = Utils.castView(view, R.id.tv_pl_count, "field 'tvPlCount'", TextView.class);
        viewTvPlCount = view;
        // Every clickable view forwards to the same click(View) method, which has to tell them
        // apart by the view it receives. DebouncingOnClickListener ignores further clicks until
        // the main thread has run its posted reset, so a quick double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dz_count, "field 'tvDzCount' and method 'click'");
        target.tvDzCount = Utils.castView(view, R.id.tv_dz_count, "field 'tvDzCount'", TextView.class);
        viewTvDzCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'click'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        viewIvPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.llAudio1 = Utils.findRequiredViewAsType(source, R.id.ll_audio1, "field 'llAudio1'", LinearLayout.class);
        target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
        target.tvEvaluate1 = Utils.findRequiredViewAsType(source, R.id.tv_evaluate1, "field 'tvEvaluate1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play1, "field 'ivPlay1' and method 'click'");
        target.ivPlay1 = Utils.castView(view, R.id.iv_play1, "field 'ivPlay1'", ImageView.class);
        viewIvPlay1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.seek_bar1, "field 'seekBar1'", SeekBar.class);
        target.tvStart1 = Utils.findRequiredViewAsType(source, R.id.tv_start1, "field 'tvStart1'", TextView.class);
        target.tvEnd1 = Utils.findRequiredViewAsType(source, R.id.tv_end1, "field 'tvEnd1'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvReadTime = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'tvReadTime'", TextView.class);
        target.tvReadComment = Utils.findRequiredViewAsType(source, R.id.tv_read_comment, "field 'tvReadComment'", TextView.class);
        // Found without a cast because no activity field receives it; it is looked up only to take
        // a click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    /**
     * After this returns, every bound field of the activity is null and no listener set here still
     * refers to the activity.
     */
    @Override
    public void unbind() {
        BookCommentInfoActivity target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on view
        // fields already set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the check above fires on any later call.
        this.target = null;

        target.llHf = null;
        target.tvHf1 = null;
        target.tvHf2 = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvPlCount = null;
        target.tvDzCount = null;
        target.tvCount = null;
        target.rv = null;
        target.llAudio = null;
        target.tvType = null;
        target.ivPlay = null;
        target.seekBar = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.llAudio1 = null;
        target.tvType1 = null;
        target.tvEvaluate1 = null;
        target.ivPlay1 = null;
        target.seekBar1 = null;
        target.tvStart1 = null;
        target.tvEnd1 = null;
        target.rvList = null;
        target.swipeLayout = null;
        target.llRoot = null;
        target.tvReadTime = null;
        target.tvReadComment = null;

        // Listeners are removed as well as references dropped, since each anonymous listener holds
        // the activity through target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvPlay.setOnClickListener(null);
        viewIvPlay = null;
        viewIvPlay1.setOnClickListener(null);
        viewIvPlay1 = null;
        viewTvPlCount.setOnClickListener(null);
        viewTvPlCount = null;
        viewTvDzCount.setOnClickListener(null);
        viewTvDzCount = null;
    }
}
