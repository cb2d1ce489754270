/*
 * Shows an update prompt with a version label, a release-note text and optional confirm and cancel
 * buttons. Callers set the version, the hint and the listeners, then show the dialog; onCreate
 * reads these fields to fill the layout. Because they are read only in onCreate, values set after
 * the dialog is first created are not applied.
 */
package com.mivilia.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.mivilia.common.R;

public class UpdateVersionDialog extends Dialog {

    /**
     * Both start as empty strings, so onCreate can show the dialog even if the setters are never
     * called.
     */
    private String versionCode = "";
    private String versionHint = "";

    public UpdateVersionDialog(Context context) {
        super(context);
    }

    public UpdateVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_version_dialog);

        TextView tvVersion = findViewById(R.id.tv_version);
        // "##" in the hint marks a line break. For example, "Fix A##Fix B" becomes the
        // update_content text, then a new line, then "Fix A", a new line and "Fix B".
        String result = String.format(StringUtils.getString(R.string.update_content) + "\n%1$s", versionHint.replace("##", "\n"));
        TextView tvHint = findViewById(R.id.tv_hint);

        tvVersion.setText(versionCode);
        tvHint.setText(result);

        TextView tvYes = findViewById(R.id.tv_yes);
        // A button is shown only when its listener was set before creation; otherwise it is GONE
        // and takes no space.
        if (onPositiveClickListener != null) {
            tvYes.setVisibility(View.VISIBLE);
            tvYes.setOnClickListener(onPositiveClickListener);
        } else {
            tvYes.setVisibility(View.GONE);
        }

        TextView tvNo = findViewById(R.id.tv_no);
        if (onNegateClickListener != null) {
            tvNo.setVisibility(View.VISIBLE);
            tvNo.setOnClickListener(onNegateClickListener);
        } else {
            tvNo.setVisibility(View.GONE);
        }
    }


    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionHint(String versionHint) {
        this.versionHint = versionHint;
    }

    private View.OnClickListener onPositiveClickListener;

    public void setOnPositiveListener(View.OnClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
    }

    private View.OnClickListener onNegateClickListener;

    public void setOnNegateListener(View.OnClickListener onNegateClickListener) {
        this.onNegateClickListener = onNegateClickListener;
    }
}
