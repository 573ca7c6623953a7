/*
 * Provides one app-wide entry point for image loading and forwards every call to a replaceable
 * implementation. init stores a custom loader. Until init is called, getImageLoader falls back to
 * the DefaultImageLoader created along with this object. The choice is made again on each call, so
 * a later init switches every load that follows it.
 */
package com.evlelin.common_base.helper.imageload

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView

import com.evlelin.common_base.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

object ImageLoader : IImageLoaderInterface {

    /**
     * This stays null until init is called, and each later init replaces the loader stored before.
     */
    private var mImageLoader: IImageLoaderInterface? = null

    private val mDefaultLoader: IImageLoaderInterface = DefaultImageLoader()

    fun init(imageLoader: IImageLoaderInterface) {
        mImageLoader = imageLoader
    }

    /**
     * Builds options that show placeholderId while the image loads and errorId if the load fails.
     * Callers apply these options to their own request.
     */
    fun requestOptions(errorId: Int, placeholderId: Int): RequestOptions {
        return RequestOptions().error(errorId)
                .placeholder(placeholderId)
    }

    override fun load(context: Context, imgUrl: String, imageView: ImageView) {
        getImageLoader().load(context, imgUrl, imageView)
    }

    override fun load(activity: Activity, imgUrl: String, imageView: ImageView) {
        getImageLoader().load(activity, imgUrl, imageView)
    }

    fun with1(activity: Activity, imageView: ImageView): ImageLoader{
        val options = RequestOptions().error(R.drawable.default_placeholder)
                .placeholder(R.drawable.default_placeholder)
        getImageLoader().with(activity).load("").apply(options).into(imageView)

        Glide.with(activity).load("").apply(RequestOptions()
                .placeholder(R.drawable.default_placeholder)).into(imageView)

        return this
    }

    override fun with(activity: Activity): RequestManager {
        return getImageLoader().with(activity)
    }

    override fun load(fragment: Fragment, imgUrl: String, imageView: ImageView) {
        getImageLoader().load(fragment, imgUrl, imageView)
    }

    override fun load(view: View, imgUrl: String, imageView: ImageView) {
        getImageLoader().load(view, imgUrl, imageView)
    }

    override fun with(fragment: Fragment): RequestManager {
        return getImageLoader().with(fragment)
    }

    override fun with(context: Context): RequestManager {
        return getImageLoader().with(context)
    }

    override fun with(view: View): RequestManager {
        return getImageLoader().with(view)
    }

    /**
     * The loader is resolved on each call and not cached, so each call uses whichever loader
     * mImageLoader holds at that moment.
     */
    private fun getImageLoader(): IImageLoaderInterface = mImageLoader ?: mDefaultLoader
}
