/*
 * Full-screen image preview. setUrl stores the address, and onCreate then loads it with Glide into
 * a zoomable PhotoView, plays an entry animation and makes a tap on the image or the text dismiss
 * the dialog. Touching outside or pressing back also cancels it.
 */
package com.mivilia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.mivilia.common.R;

/**
 * 大图预览弹窗，点击图片或文字关闭
 */
public class CustomPictureDialog extends Dialog {

    private PhotoView photoView;
    private TextView textView2;
    private String url;
    private Context context;

    public CustomPictureDialog(Context context) {
        super(context, R.style.popup_dialog);
        this.context = context;
    }

    /**
     * Must be called before the first show. onCreate reads url only once, so changing it later
     * does not reload the image.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    private void initView() {
        photoView = (PhotoView) findViewById(R.id.photoBigView);
        textView2 = (TextView) findViewById(R.id.textView2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_custom_picture);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();

        // Uses the context kept from the constructor, and zooming is enabled after the load is
        // started.
        Glide.with(context).load(url).into(photoView);
        photoView.enable();

        Info info = photoView.getInfo();   //获取图片的坐标宽高旋转角度信息
        photoView.animaFrom(info);   //传入info做一个入场动画。
        photoView.setOnClickListener(new ClickDismiss());
        textView2.setOnClickListener(new ClickDismiss());
    }

    /**
     * A single dismissing listener class is used for both views.
     */
    class ClickDismiss implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
