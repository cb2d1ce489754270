// Stand-in for XUI (com.xuexiang.xui), which no registry serves; written from the app's calls.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XUI's image preview (not served by any registry): a full-screen dialog over the
 * activity showing the image (loaded by Glide) on black, with the "1/n" number indicator when
 * asked; with single fling a tap closes it.
 */
public final class PreviewBuilder {

    public enum IndicatorType {
        Dot, Number
    }

    private final Activity activity;
    private final List<IPreviewInfo> images = new ArrayList<>();
    private boolean singleFling;
    private IndicatorType type = IndicatorType.Dot;

    private PreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public <T extends IPreviewInfo> PreviewBuilder setImg(T image) {
        images.clear();
        images.add(image);
        return this;
    }

    public PreviewBuilder setSingleFling(boolean singleFling) {
        this.singleFling = singleFling;
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        this.type = type;
        return this;
    }

    public void start() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (type == IndicatorType.Number) {
            TextView number = new TextView(activity);
            number.setTextColor(Color.WHITE);
            number.setText("1/" + images.size());
            root.addView(number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (singleFling) {
            imageView.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.setContentView(root);
        if (!images.isEmpty()) {
            Glide.with(activity).load(images.get(0).getUrl()).into(imageView);
        }
        dialog.show();
    }
}
