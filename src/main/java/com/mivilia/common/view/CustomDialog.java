/*
 * Builds a full-screen loading dialog from the shared progress layout.
 */
package com.mivilia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mivilia.common.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // A theme id of 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }


    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns null when context is null, so callers must check before calling show. The inflated
     * root must be a LoadingView, or the cast fails. The view is tinted with common_text_1 and
     * fills the dialog.
     */
    public static CustomDialog instance(Context context) {
        if (context != null) {
            LoadingView loading_linearlayout = (LoadingView) View.inflate(context, R.layout.common_progress_view, null);
            loading_linearlayout.setColor(ContextCompat.getColor(context, R.color.common_text_1));
            CustomDialog dialog = new CustomDialog(context, R.style.loading_dialog);
            dialog.setContentView(loading_linearlayout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            return dialog;
        } else {
            return null;
        }

    }
}
