/*
 * Wraps Glide to load an image from a URL or a resource id into an ImageView. The overloads differ
 * only in their context, placeholder, error image and animation, and each throws
 * IllegalArgumentException on a null ImageView before any request starts.
 */
package com.pridevio.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageLoaderUtil {

    /**
     * 图片展示
     *
     */
    public static void display(Context mContext, ImageView mImageView, String url, int loadingResId, int loadFailResId) {
        // Checked before Glide runs, so a null view fails here instead of deep inside into().
        if (mImageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        //Glide 加载图片简单用法
        Glide.with(mContext).load(url)
                .placeholder(loadingResId)// 占位图
                .error(loadFailResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mImageView);
    }

    /**
     * Transparent placeholder and error drawables plus dontAnimate keep the view blank while
     * loading or on failure, with no cross-fade.
     */
    public static void displayForDialog(Context mContext, ImageView imageView, String fileUrl) {

        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        Glide.with(mContext)
                .load(fileUrl)
                .placeholder(new ColorDrawable(Color.TRANSPARENT))
                .error(new ColorDrawable(Color.TRANSPARENT))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Loads with the application context, so the request follows the application's lifecycle
     * rather than an activity's. On failure it shows the mipmap named xj_login_logo, whose id
     * ResourceIdUtil looks up by type and name.
     */
    public static void display(Context mContext, ImageView mImageView, String mURL) {

        if (mImageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        //Glide 加载图片简单用法
        Glide.with(mContext.getApplicationContext()).load(mURL)
                .placeholder(new ColorDrawable(Color.TRANSPARENT))
                .error(ResourceIdUtil.getResource(mContext,"mipmap","xj_login_logo"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mImageView);
    }


    /**
     * Loads a drawable resource id, using the color resource named white as both the placeholder
     * and the error image.
     */
    public static void display(Context mContext, ImageView mImageView, int resId) {

        if (mImageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        //Glide 加载图片简单用法
        Glide.with(mContext).load(resId)
                .placeholder(ResourceIdUtil.getResource(mContext,"color","white"))
                .error(ResourceIdUtil.getResource(mContext,"color","white"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mImageView);
    }

}
