/*
 * Wires SettingActivity to its layout: the constructor looks up each bound view by id, stores it
 * in the activity's field, and attaches click listeners to six views that all forward to
 * onViewClicked. The clickable views are also kept here so unbind can remove their listeners.
 * Binding happens once at construction; unbind clears every field and listener and may only be
 * called once.
 */
package com.mivilia.family.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private SettingActivity target;

    /**
     * Each clickable view is held so unbind can detach its listener; the names do not matter
     * beyond that.
     */
    private View view13c9;
    private View view1383;
    private View view13d4;
    private View view13c8;
    private View view13d1;
    private View view13d2;

    /**
     * With no root view given, lookups search the activity window's whole decor view.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the target field and is used in the error raised when the id is
        // missing or the view has the wrong type.
        target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
        target.mTvabout = Utils.findRequiredViewAsType(source, R.id.tvabout, "field 'mTvabout'", TextView.class);
        target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", FrameLayout.class);
        target.mTvAnquan = Utils.findRequiredViewAsType(source, R.id.tv_anquan, "field 'mTvAnquan'", TextView.class);
        // Looked up once as a plain View so the same reference can be cast into the field and also
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
        target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
        view13c9 = view;
        // Every listener forwards the clicked view itself, so onViewClicked can branch on its id;
        // the debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_return, "field 'mIconReturn' and method 'onViewClicked'");
        target.mIconReturn = Utils.castView(view, R.id.icon_return, "field 'mIconReturn'", ImageView.class);
        view1383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_member, "field 'mLlMember' and method 'onViewClicked'");
        target.mLlMember = Utils.castView(view, R.id.ll_member, "field 'mLlMember'", LinearLayout.class);
        view13d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "field 'mLlAbout' and method 'onViewClicked'");
        target.mLlAbout = Utils.castView(view, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
        view13c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_language, "field 'mLlLanguage' and method 'onViewClicked'");
        target.mLlLanguage = Utils.castView(view, R.id.ll_language, "field 'mLlLanguage'", LinearLayout.class);
        view13d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvLearn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'tvLearn'", TextView.class);
        // ll_learn has no field in the activity, so only its listener is bound and its description
        // mentions just the method.
        view = Utils.findRequiredView(source, R.id.ll_learn, "method 'onViewClicked'");
        view13d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMember = null;
        target.mTvabout = null;
        target.mTvLanguage = null;
        target.mMainLayout = null;
        target.mTvAnquan = null;
        target.llAccount = null;
        target.mIconReturn = null;
        target.mLlMember = null;
        target.mLlAbout = null;
        target.mLlLanguage = null;
        target.tvLearn = null;

        view13c9.setOnClickListener(null);
        view13c9 = null;
        view1383.setOnClickListener(null);
        view1383 = null;
        view13d4.setOnClickListener(null);
        view13d4 = null;
        view13c8.setOnClickListener(null);
        view13c8 = null;
        view13d1.setOnClickListener(null);
        view13d1 = null;
        view13d2.setOnClickListener(null);
        view13d2 = null;
    }
}
