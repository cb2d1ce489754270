/*
 * Lets the picture picker draw its images through Glide. The picker calls the ImageEngine methods
 * with a context, a URL and a target view, and each method hands them to Glide.with(context),
 * which ties the load to that context's lifecycle. createGlideEngine gives out one shared
 * instance.
 */
package com.mivilia.common.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture picker's image loading, done by Glide.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    /**
     * Made on the first call and reused afterwards; the engine holds no state of its own, so one
     * instance serves every caller.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image view and the callback are not used; the image goes into imageView exactly
        // as in the plain loadImage.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asBitmap decodes a still Bitmap, so a folder cover that is a GIF shows only its first
        // frame.
        Glide.with(context).asBitmap().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
