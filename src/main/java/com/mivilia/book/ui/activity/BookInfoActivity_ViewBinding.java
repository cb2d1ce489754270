/*
 * Wires a BookInfoActivity to its layout: the constructor looks up each view by its resource id
 * under a source view, stores it in the activity's fields, and gives the clickable ones a
 * debounced listener that forwards to the activity's single click method. The binding keeps its
 * own references to those clickable views so that unbind can later detach their listeners. The
 * constructor must run once the layout is in place, and unbind clears everything it set, after
 * which the activity's view fields are null. A second unbind call fails instead of clearing
 * anything twice.
 */
package com.mivilia.book.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.book.R;

public class BookInfoActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound-or-not flag: it is non-null from construction until unbind, and unbind
     * checks it to reject a repeated call.
     */
    private BookInfoActivity target;

    /**
     * Views that received a click listener, kept only so unbind can remove those listeners; for
     * iv_back this is the only reference, since no activity field is set for it.
     */
    private View ivStartView;
    private View tvLeaveView;
    private View tvMsjjView;
    private View tvThbView;
    private View tvGdhbView;
    private View tvCgyxView;
    private View tvHqtsView;
    private View tvReservedView;
    private View tvDzjlView;
    private View tvJsView;
    private View tvDhgView;
    private View ivBackView;

    public BookInfoActivity_ViewBinding(BookInfoActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched across the
        // whole window; the content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
        this.target = target;

        // Required lookups fail at once when the id is absent from source or the view has another
        // type; the quoted text names the field in that error.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // One temporary is reused for every clickable view: it is held as a plain View so the
        // listener can be attached, and copied into the matching field below before being
        // overwritten.
        View view;
        // Lookup and cast are split here because the uncast view is needed for the listener and
        // the stored reference, while the activity field wants the concrete type.
        view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'click'");
        target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
        ivStartView = view;
        // The listener captures the final target parameter rather than this.target, so it keeps
        // calling the activity until unbind removes it from the view. Its debouncing lets rapid
        // repeat taps through only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Each clickable view routes to this same method, so click must tell them apart by
                // the id of clickedView.
                target.click(clickedView);
            }
        });
        // Same pattern as above: required lookup, typed field, stored view, debounced forwarding
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_leave, "field 'tvLeave' and method 'click'");
        target.tvLeave = Utils.castView(view, R.id.tv_leave, "field 'tvLeave'", TextView.class);
        tvLeaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msjj, "field 'tvMsjj' and method 'click'");
        target.tvMsjj = Utils.castView(view, R.id.tv_msjj, "field 'tvMsjj'", TextView.class);
        tvMsjjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_thb, "field 'tvThb' and method 'click'");
        target.tvThb = Utils.castView(view, R.id.tv_thb, "field 'tvThb'", TextView.class);
        tvThbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gdhb, "field 'tvGdhb' and method 'click'");
        target.tvGdhb = Utils.castView(view, R.id.tv_gdhb, "field 'tvGdhb'", TextView.class);
        tvGdhbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cgyx, "field 'tvCgyx' and method 'click'");
        target.tvCgyx = Utils.castView(view, R.id.tv_cgyx, "field 'tvCgyx'", TextView.class);
        tvCgyxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hqts, "field 'tvHqts' and method 'click'");
        target.tvHqts = Utils.castView(view, R.id.tv_hqts, "field 'tvHqts'", TextView.class);
        tvHqtsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        // Views with no click handling are looked up and cast in one call, and no reference to
        // them is kept in the binding.
        target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        // Clickable views are bound in layout-lookup order, interleaved with plain fields; the
        // order only affects which missing id is reported first.
        view = Utils.findRequiredView(source, R.id.tv_reserved, "field 'tvReserved' and method 'click'");
        target.tvReserved = Utils.castView(view, R.id.tv_reserved, "field 'tvReserved'", TextView.class);
        tvReservedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.svInfo = Utils.findRequiredViewAsType(source, R.id.sv_info, "field 'svInfo'", ScrollView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.rlReaction = Utils.findRequiredViewAsType(source, R.id.rl_reaction, "field 'rlReaction'", RelativeLayout.class);
        target.tvCore = Utils.findRequiredViewAsType(source, R.id.tv_core, "field 'tvCore'", TextView.class);
        target.tvCommon = Utils.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
        target.tvCoreCount = Utils.findRequiredViewAsType(source, R.id.tv_core_count, "field 'tvCoreCount'", TextView.class);
        target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
        target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dzjl, "field 'tvDzjl' and method 'click'");
        target.tvDzjl = Utils.castView(view, R.id.tv_dzjl, "field 'tvDzjl'", TextView.class);
        tvDzjlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_js, "field 'tvJs' and method 'click'");
        target.tvJs = Utils.castView(view, R.id.tv_js, "field 'tvJs'", TextView.class);
        tvJsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dhg, "field 'tvDhg' and method 'click'");
        target.tvDhg = Utils.castView(view, R.id.tv_dhg, "field 'tvDhg'", TextView.class);
        tvDhgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.swipeLayoutComment = Utils.findRequiredViewAsType(source, R.id.swipeLayout_comment, "field 'swipeLayoutComment'", SwipeRefreshLayout.class);
        target.swipeLayoutReaction = Utils.findRequiredViewAsType(source, R.id.swipeLayout_reaction, "field 'swipeLayoutReaction'", SwipeRefreshLayout.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        target.rvReaction = Utils.findRequiredViewAsType(source, R.id.rv_reaction, "field 'rvReaction'", RecyclerView.class);
        target.tvHintComment = Utils.findRequiredViewAsType(source, R.id.tv_hint_comment, "field 'tvHintComment'", TextView.class);
        target.tvHintReaction = Utils.findRequiredViewAsType(source, R.id.tv_hint_reaction, "field 'tvHintReaction'", TextView.class);
        target.ivEmptyComment = Utils.findRequiredViewAsType(source, R.id.iv_empty_comment, "field 'ivEmptyComment'", ImageView.class);
        target.ivEmptyReaction = Utils.findRequiredViewAsType(source, R.id.iv_empty_reaction, "field 'ivEmptyReaction'", ImageView.class);
        // Here the description names only the method: iv_back is bound for clicks but no activity
        // field receives it, so it is reachable only through ivBackView.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before any clearing, so the check throws on
        // every call after the first.
        BookInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is cleared, releasing the activity's hold on its
        // views; code in the activity that runs after unbind must not use these fields.
        target.llRoot = null;
        target.ivCover = null;
        target.tvName = null;
        target.ivStart = null;
        target.tvLeave = null;
        target.tvMsjj = null;
        target.tvThb = null;
        target.tvGdhb = null;
        target.tvCgyx = null;
        target.tvHqts = null;
        target.llAudio = null;
        target.seekBar = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvReserved = null;
        target.svInfo = null;
        target.rlComment = null;
        target.rlReaction = null;
        target.tvCore = null;
        target.tvCommon = null;
        target.tvCoreCount = null;
        target.tvCn = null;
        target.tvEn = null;
        target.tvDzjl = null;
        target.tvJs = null;
        target.tvDhg = null;
        target.swipeLayoutComment = null;
        target.swipeLayoutReaction = null;
        target.rvComment = null;
        target.rvReaction = null;
        target.tvHintComment = null;
        target.tvHintReaction = null;
        target.ivEmptyComment = null;
        target.ivEmptyReaction = null;

        // Each stored view gets its listener removed, which drops the listener's captured
        // reference to the activity, and then the view reference itself is released.
        ivStartView.setOnClickListener(null);
        ivStartView = null;
        tvLeaveView.setOnClickListener(null);
        tvLeaveView = null;
        tvMsjjView.setOnClickListener(null);
        tvMsjjView = null;
        tvThbView.setOnClickListener(null);
        tvThbView = null;
        tvGdhbView.setOnClickListener(null);
        tvGdhbView = null;
        tvCgyxView.setOnClickListener(null);
        tvCgyxView = null;
        tvHqtsView.setOnClickListener(null);
        tvHqtsView = null;
        tvReservedView.setOnClickListener(null);
        tvReservedView = null;
        tvDzjlView.setOnClickListener(null);
        tvDzjlView = null;
        tvJsView.setOnClickListener(null);
        tvJsView = null;
        tvDhgView.setOnClickListener(null);
        tvDhgView = null;
        // iv_back is cleared last and only here, since it had no activity field to null above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
