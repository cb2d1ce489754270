/*
 * Shows a consent dialog whose message ends in two tappable links and has two text buttons. Each
 * link routes through ARouter to "/common/agreement" with an "h5Path" page URL and a "title"
 * string. The two buttons pass their taps on to listeners that the caller supplies. onCreate
 * inflates the layout, binds both buttons to this dialog's onClick, and only then builds the
 * linked text.
 */
package com.mivilia.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mivilia.common.R;
import com.mivilia.common.util.UIUtils;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    TextView tvMessage;
    TextView leftTV;
    TextView rightTV;
    /**
     * Kept so the span click handlers can read string resources after construction.
     */
    Context mContext;

    public AgreementDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement_pop_windows);
        tvMessage = (TextView) findViewById(R.id.messageTV);
        leftTV = (TextView) findViewById(R.id.leftTV);
        rightTV = (TextView) findViewById(R.id.rightTV);
        leftTV.setOnClickListener(this);
        rightTV.setOnClickListener(this);

        // Must follow the findViewById calls, because linkText writes into tvMessage.
        linkText();
    }

    private void linkText() {
        // The lead text ends after a line break, and everything appended below continues on that
        // last line.
        tvMessage.setText("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供下单购物、享受本站服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。" + "\n" + "你可阅读");
        // Each link is its own SpannableString with a span from 0 to its length. The span
        // therefore covers exactly the appended word, and EXCLUSIVE_EXCLUSIVE keeps it from
        // spreading to the text added after it.
        SpannableString userAgreement = new SpannableString(mContext.getString(R.string.agreement));
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Only this package name opens the plain page. Every other package opens the
                // _mivilia page.
                if (AppUtils.getAppPackageName().equals("com.kekyedu.keywordfamily")) {
                    // The base URL is getHttpType() unless that is null or empty, in which case a
                    // fixed base is used. The page path is then joined straight onto the base.
                    ARouter.getInstance().build("/common/agreement")
                            .withString("h5Path", ((!StringUtils.isEmpty(UIUtils.getHttpType()) ? UIUtils.getHttpType() : "https://app.example/")) + "m/AppAgreement/user.html")
                            .withString("title", mContext.getString(R.string.agreement))
                            .navigation();
                } else {
                    ARouter.getInstance().build("/common/agreement")
                            .withString("h5Path", ((!StringUtils.isEmpty(UIUtils.getHttpType()) ? UIUtils.getHttpType() : "https://app.example/")) + "m/AppAgreement/user_mivilia.html")
                            .withString("title", mContext.getString(R.string.agreement))
                            .navigation();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link color and underline. The two lines after
                // it override both, so they must come after it.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#A5E3FF"));
            }
        }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.append(userAgreement);
        tvMessage.append("和");
        SpannableString privacyAgreement = new SpannableString(mContext.getString(R.string.privacy_policy));
        privacyAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Uses the same package-name test as the user-agreement link, here choosing
                // between index.html and index_mivilia.html.
                if (AppUtils.getAppPackageName().equals("com.kekyedu.keywordfamily")) {
                    ARouter.getInstance().build("/common/agreement")
                            .withString("h5Path", ((!StringUtils.isEmpty(UIUtils.getHttpType()) ? UIUtils.getHttpType() : "https://app.example/")) + "m/AppAgreement/index.html")
                            .withString("title", mContext.getString(R.string.privacy_policy))
                            .navigation();
                } else {
                    ARouter.getInstance().build("/common/agreement")
                            .withString("h5Path", ((!StringUtils.isEmpty(UIUtils.getHttpType()) ? UIUtils.getHttpType() : "https://app.example/")) + "m/AppAgreement/index_mivilia.html")
                            .withString("title", mContext.getString(R.string.privacy_policy))
                            .navigation();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#A5E3FF"));
            }
        }, 0, privacyAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.append(privacyAgreement);
        tvMessage.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        // Without LinkMovementMethod the TextView does not pass taps to a ClickableSpan, so
        // neither link would respond.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The listeners are read only when a button is tapped, so they can be set or swapped before or
     * after the dialog is shown.
     */
    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Both listeners start as null, and a null listener makes its button's tap do nothing.
     */
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;

    /**
     * Dispatches by view id: leftTV goes to confirmListener and rightTV to cancelListener, and any
     * other id is ignored. This method never calls dismiss(), so closing the dialog depends on
     * what the listener does.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.leftTV) {
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
        } else if (id == R.id.rightTV) {
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        }
    }
}
