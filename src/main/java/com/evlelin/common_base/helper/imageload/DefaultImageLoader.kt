/*
 * Implements the image-loader contract on Glide. Each load overload starts a Glide request from
 * the Activity, Fragment, View or Context it is given, loads the URL and places the result into
 * the ImageView. The owner passed in decides which Glide request manager handles the request, so
 * the request follows that owner's lifecycle.
 */
package com.evlelin.common_base.helper.imageload

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * 默认的Image加载器
 */
class DefaultImageLoader : IImageLoaderInterface {

    override fun with(context: Context): RequestManager {
        TODO("not implemented")
    }

    override fun with(activity: Activity): RequestManager {
        TODO("not implemented")
    }

    override fun with(fragment: Fragment): RequestManager {
        TODO("not implemented")
    }

    override fun with(view: View): RequestManager {
        TODO("not implemented")
    }


    override fun load(activity: Activity, imgUrl: String, imageView: ImageView) {
        Glide.with(activity).load(imgUrl).into(imageView)
    }

    override fun load(fragment: Fragment, imgUrl: String, imageView: ImageView) {
        Glide.with(fragment).load(imgUrl).into(imageView);
    }

    override fun load(view: View, imgUrl: String, imageView: ImageView) {
        Glide.with(view).load(imgUrl).into(imageView);
    }

    /**
     * Glide falls back to an application-level request manager when the Context cannot be resolved
     * to an Activity.
     */
    override fun load(context: Context, imgUrl: String, imageView: ImageView) {
        Glide.with(context).load(imgUrl).into(imageView)
    }

}
