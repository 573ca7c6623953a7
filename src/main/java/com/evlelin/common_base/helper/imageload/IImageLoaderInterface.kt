/*
 * Declares a pluggable image loader. Four load overloads put a URL into an ImageView from
 * different owners. Four with overloads return a Glide RequestManager, which callers can use to
 * build their own requests.
 */
package com.evlelin.common_base.helper.imageload

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.RequestManager

interface IImageLoaderInterface {

    fun load(context: Context, imgUrl: String, imageView: ImageView)

    fun load(activity: Activity, imgUrl: String, imageView: ImageView)

    fun load(fragment: Fragment, imgUrl: String, imageView: ImageView)

    fun load(view: View, imgUrl: String, imageView: ImageView)

    fun with(context: Context): RequestManager

    fun with(activity: Activity): RequestManager

    fun with(fragment: Fragment): RequestManager

    fun with(view: View): RequestManager
}
