/*
 * Wraps Glide requests that load a URL into an ImageView, with a placeholder while loading and an
 * error image on failure. Both methods cache the downloaded source on disk and center-crop the
 * result. loadImage sets the result directly, while loadRoundImage decodes to a Bitmap and swaps
 * in a circular drawable. Exceptions thrown while building a request are printed, and the view is
 * left unchanged.
 */
package com.torlanex.ibaby.common.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 基于 Glide 的图片加载
 */
public class GlideClient {

    /**
     * 加载图片
     *
     * @param imageView   显示的控件
     * @param url         图片地址
     * @param placeholder 加载中的占位图
     * @param error       加载失败的图片
     */
    public void loadImage(ImageView imageView, String url, int placeholder, int error) {
        try {
            // DiskCacheStrategy.SOURCE keeps the original download on disk so the same URL is not
            // fetched again; dontAnimate shows the image without a fade.
            Glide.with(imageView.getContext()).load(url)
                    .placeholder(placeholder)
                    .error(error)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆形图片（头像）
     *
     * @param imageView   显示的控件
     * @param url         图片地址
     * @param placeholder 加载中的占位图
     * @param error       加载失败的图片
     */
    public void loadRoundImage(final ImageView imageView, String url, int placeholder, int error) {
        try {
            // asBitmap makes Glide hand a Bitmap to the target, which the overridden setResource
            // needs in order to build a RoundedBitmapDrawable.
            Glide.with(imageView.getContext()).load(url).asBitmap()
                    .placeholder(placeholder)
                    .error(error)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory
                                    .create(imageView.getContext().getResources(), resource);
                            // setCircular clips to a circle whose diameter is the smaller side of
                            // the cropped bitmap.
                            circular.setCircular(true);
                            // Setting the drawable here replaces the target's default step of
                            // putting the raw bitmap into the view.
                            imageView.setImageDrawable(circular);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
