/*
 * Contract for plugging in an image-loading library: draw an ImageItem into an ImageView at a
 * given size, and clear memory caches.
 */
package com.dorlalix.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.dorlalix.imagepicker.bean.ImageItem;

import java.io.Serializable;

/**
 * 这里不对图片的加载做实现，由用户自己扩展，选择合适的图片加载框架
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, ImageItem imageItem, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
