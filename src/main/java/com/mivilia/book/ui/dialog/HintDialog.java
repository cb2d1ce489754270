/*
 * Shows a fixed prompt telling the user that no book deposit has been paid, reusing the
 * reservation layout with a preset title, body and a second button that leads to paying. onCreate
 * fills the views and makes the dialog its own click handler, and onClick forwards each button's
 * click to the listener the caller set for it.
 */
package com.mivilia.book.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivilia.book.R;

public class HintDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private TextView tvTitle, tvContent;
    private TextView tv1, tv2;
    private int type = -1;
    private int btStatus = -1;
    private String str1, str2;

    public HintDialog(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_reserved);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);

        tvTitle.setText("您还没有交图书押金哟");
        tvContent.setText("缴纳图书可享受海量图书资源");

        // Only the second button gets text and is made visible here, so the first keeps whatever
        // text and visibility the layout gives it.
        tv2.setText("去缴押金");
        tv2.setVisibility(View.VISIBLE);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);

    }

    /**
     * Both listeners stay null until set and are read only at click time, so they may be set
     * before or after show. A click with no listener does nothing, and nothing here dismisses the
     * dialog.
     */
    View.OnClickListener tv1Listener;
    View.OnClickListener tv2lListener;

    public void setTv1Listener(View.OnClickListener tv1Listener) {
        this.tv1Listener = tv1Listener;
    }

    public void setTv2lListener(View.OnClickListener tv2lListener) {
        this.tv2lListener = tv2lListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv1) {
            if (tv1Listener != null) {
                tv1Listener.onClick(v);
            }
        } else if (id == R.id.tv2) {
            if (tv2lListener != null) {
                tv2lListener.onClick(v);
            }
        }
    }


}
