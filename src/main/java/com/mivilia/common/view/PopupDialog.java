/*
 * Shows the homework prompts on one dialog, chosen by code. setView picks the text and the state
 * color for the code, then takes one of two forms. For questions 3 and 4 it shows the yes and no
 * buttons and makes the dialog non-cancelable. For notes it hides the buttons and closes on a tap
 * on the layout or after 1.5 seconds. The button handlers are bound once in the constructor and
 * read the listener fields at click time, so the listeners may be set before or after setView.
 */
package com.mivilia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivilia.common.R;

/**
 * The homework's prompts; setView(code) fills and shows one.
 * Notes that close by themselves (or on a tap): 0 right, 1 wrong (try again), 2 the page is not
 * done yet, 33 submitted with mistakes. Questions: 3 finish the homework?, 4 go on with the last
 * homework? Their yes goes to setItemOnClickInterface, their no to setBtnNoOnClick (else it closes).
 */
public class PopupDialog extends Dialog {
    /**
     * How long a note stays before it closes itself.
     */
    private static final long NOTE_MS = 1500;

    private ItemOnClickInterfaces itemOnClickInterface;
    private View.OnClickListener btnNoOnClick;

    public interface ItemOnClickInterfaces {
        void onItemClick();
    }

    public PopupDialog(Context context) {
        super(context, R.style.popup_dialog);
        setContentView(R.layout.common_popup_dialog);
        // With no listener set, yes simply closes the dialog; with one set, closing is up to that
        // listener.
        findViewById(R.id.tv_yes).setOnClickListener(v -> {
            if (itemOnClickInterface != null) {
                itemOnClickInterface.onItemClick();
            } else {
                dismiss();
            }
        });
        findViewById(R.id.tv_no).setOnClickListener(v -> {
            if (btnNoOnClick != null) {
                btnNoOnClick.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    /**
     * An unknown code returns before anything changes, so nothing is shown; code 33 uses the saved
     * text with the wrong-answer color.
     */
    public void setView(int code) {
        int msg;
        int color;
        switch (code) {
            case 0: msg = R.string.popup_right; color = R.color.popup_right; break;
            case 1: msg = R.string.popup_wrong; color = R.color.popup_wrong; break;
            case 2: msg = R.string.popup_unfinished; color = R.color.popup_unfinished; break;
            case 33: msg = R.string.popup_saved; color = R.color.popup_wrong; break;
            case 3: msg = R.string.popup_finish; color = R.color.popup_ask; break;
            case 4: msg = R.string.popup_continue; color = R.color.popup_ask; break;
            default: return;
        }
        // Only codes 3 and 4 are questions that wait for an answer; every other known code is a
        // note.
        boolean ask = code == 3 || code == 4;
        ((TextView) findViewById(R.id.tv_popup_msg)).setText(msg);
        findViewById(R.id.v_popup_state).setBackgroundResource(color);
        findViewById(R.id.ll_popup_btn).setVisibility(ask ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_yes)).setText(code == 4 ? R.string.popup_continue_yes : R.string.sure);
        ((TextView) findViewById(R.id.tv_no)).setText(code == 4 ? R.string.popup_continue_no : R.string.cancel);
        View root = findViewById(R.id.popup_root);
        if (!ask) {
            root.setOnClickListener(v -> dismiss());
            // The delayed close first checks isShowing, so a note already closed by a tap is not
            // dismissed a second time.
            root.postDelayed(() -> {
                if (isShowing()) {
                    dismiss();
                }
            }, NOTE_MS);
        }
        // A question cannot be closed with back, so the user has to choose yes or no.
        setCancelable(!ask);
        show();
    }

    public void setItemOnClickInterface(ItemOnClickInterfaces itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public void setBtnNoOnClick(View.OnClickListener btnNoOnClick) {
        this.btnNoOnClick = btnNoOnClick;
    }
}
