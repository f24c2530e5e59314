package com.belbevik.xtjs_android.media;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Glide加载引擎
 */
public class GlideEngineJS implements ImageEngine {
    /**
     * Instances come only from createGlideEngine.
     */
    private GlideEngineJS() {
    }

    private static GlideEngineJS instance;

    /**
     * Lazily creates the single shared engine, and later calls return the same object.
     */
    public static GlideEngineJS createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngineJS.class) {
                if (null == instance) {
                    instance = new GlideEngineJS();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url     加载地址
     * @param imageView 图片承载控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Loads at the ImageView's size, with no placeholder or transformation.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 图片承载控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull ImageView imageView, String url, int maxWidth, int maxHeight) {
        // maxWidth and maxHeight are not applied, so Glide sizes the image to the view instead.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载相册目录
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 图片承载控件
     */
    @Override
    public void loadAlbumCover(@NonNull Context context, String url, @NonNull ImageView imageView) {

    }

    /**
     * 加载网格列表图
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 图片承载控件
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(url).override(200, 200))
                .centerCrop())
                .into(imageView);
    }

    /**
     * Pause and resume are no-ops, so requests keep running whatever the picker asks.
     */
    @Override
    public void pauseRequests(Context context) {

    }

    @Override
    public void resumeRequests(Context context) {

    }
}
