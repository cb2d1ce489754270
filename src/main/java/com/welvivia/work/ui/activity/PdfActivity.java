/*
 * Shows a PDF file, whose path arrives as an intent extra, in a page viewer with previous, next
 * and back buttons. start packs the path into the intent, and init reads it back and rejects an
 * empty one. init then builds the viewer in code and puts it in place of everything inside the
 * root layout.
 */
package com.welvivia.work.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.BaseActivity;
import com.welvivia.work.R;
import com.welvivia.work.R2;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class PdfActivity extends BaseActivity {

    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    @BindView(R2.id.iv_left)
    ImageView ivLeft;
    @BindView(R2.id.iv_right)
    ImageView ivRight;
    @BindView(R2.id.iv_back)
    ImageView ivBack;

    String path = "";


    /**
     * Launches this screen with the path under the "path" key, which is the same key init reads.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent();
        intent.setClass(context, PdfActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        path = getIntent().getStringExtra("path");
        // A null or empty path shows a short toast and closes the screen, and the return keeps the
        // viewer from being built with no file.
        if (StringUtils.isEmpty(path)) {
            ToastUtils.showShort("文件错误");
            finish();
            return;
        }
        PDFViewPager pdfViewPager = new PDFViewPager(mContext, path);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one page back. On the first page this asks for -1, which the pager clamps
                // to 0.
                pdfViewPager.setCurrentItem(pdfViewPager.getCurrentItem() - 1);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfViewPager.setCurrentItem(pdfViewPager.getCurrentItem() + 1);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Clears whatever the layout placed in the root, so the viewer fills it alone.
        llRoot.removeAllViews();
        llRoot.addView(pdfViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }
}
