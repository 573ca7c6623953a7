/*
 * Adapts Glide, through the generated GlideApp entry point, to two interfaces: the image picker's
 * displayImage and a general loader with with/load overloads. displayImage prefers the item's
 * local file path and falls back to its URL. Both of its paths use a default image as placeholder
 * and error image and cache all variants on disk. The load overloads start a request from a
 * Context, View, Fragment or Activity, so Glide ties the request to that owner's lifecycle.
 */
package com.dorlalix.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.dorlalix.GlideApp;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.imagepicker.loader.ImageLoader;
import com.evlelin.common_base.helper.imageload.IImageLoaderInterface;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * 步骤说明：com.dorlalix.imageloader.GlideImageLoader
 * <p>
 */
public class GlideImageLoader implements ImageLoader, IImageLoaderInterface {

    @Override
    public void displayImage(final Activity activity, ImageItem imageItem, final ImageView imageView, int width, int height) {
        // A non-empty path means a local file, which is loaded as a file URI.
        if (!StringUtils.isEmpty(imageItem.path)){
            GlideApp.with(activity)//配置上下文
                    .load(Uri.fromFile(new File(imageItem.path)))//设置图片路径
                    .error(com.dorlalix.R.mipmap.default_image)//设置错误图片
                    .placeholder(com.dorlalix.R.mipmap.default_image)//设置占位图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }else {
            // The URL branch loads into a SimpleTarget rather than the ImageView itself, so Glide
            // decodes at the original image size, not the view's size, and the drawable is set by
            // hand.
            GlideApp.with(activity)//配置上下文
                    .load(imageItem.url)//设置URL
                    .error(com.dorlalix.R.mipmap.default_image)//设置错误图片
                    .placeholder(com.dorlalix.R.mipmap.default_image)//设置占位图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Called with the decoded drawable, including the placeholder or error
                            // image handling done beforehand by Glide.
                            imageView.setImageDrawable(resource);
                        }
                    });
        }
    }

    @NotNull
    @Override
    public RequestManager with(@NotNull Context context) {
        // Hands back the GlideApp request manager bound to this context, so callers can build
        // their own requests.
        return GlideApp.with(context);
    }

    @Override
    public void load(@NotNull Context context, @NotNull String url, @NotNull ImageView imageView) {
        // Plain load with no placeholder, error image or disk strategy, unlike displayImage.
        GlideApp.with(context)
                .load(url)
                .into(imageView);
    }

    @NotNull
    @Override
    public RequestManager with(@NotNull Activity activity) {
        return null;
    }

    @NotNull
    @Override
    public RequestManager with(@NotNull Fragment fragment) {
        return null;
    }

    @NotNull
    @Override
    public RequestManager with(@NotNull View view) {
        return null;
    }

    @Override
    public void load(@NotNull View view, @NotNull String url, @NotNull ImageView imageView) {
        // Bound to the view, so the request follows the lifecycle of whatever hosts that view.
        GlideApp.with(view)
                .load(url)
                .into(imageView);
    }

    @Override
    public void load(@NotNull Fragment fragment, @NotNull String url, @NotNull ImageView imageView) {
        GlideApp.with(fragment)
                .load(url)
                .into(imageView);
    }

    @Override
    public void load(@NotNull Activity activity, @NotNull String url, @NotNull ImageView imageView) {
        GlideApp.with(activity)
                .load(url)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
