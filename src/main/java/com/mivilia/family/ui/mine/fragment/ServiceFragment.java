/*
 * Shows a fixed support notice: the text view gets an HTML string whose phone and email parts sit
 * in font tags, which Html.fromHtml turns into blue colored spans.
 */
package com.mivilia.family.ui.mine.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.mivilia.common.base.BaseFragment;
import com.mivilia.family.main.R;

public class ServiceFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fragment_service must contain a view with id tv, or textView is null and setText throws.
        TextView textView = view.findViewById(R.id.tv);
        String s = "如您有任何疑问、意见或建议，请拨打客服电话：" + "<font color=\"#2b92f2\">0000- 00000000</font>" + " 或发送邮件：" + "<font color=\"#2b92f2\">support@service.example</font>";
        textView.setText(Html.fromHtml(s));
    }
}
