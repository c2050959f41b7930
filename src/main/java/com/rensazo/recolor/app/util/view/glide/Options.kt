/*
 * Chainable RequestBuilder extensions bundle common Glide option sets, so a call site can add
 * cropping, profile fallbacks, cache bypass or a progress listener in one call.
 */
package com.rensazo.recolor.app.util.view.glide

import android.graphics.drawable.Drawable
import android.widget.ProgressBar
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R

fun <T> RequestBuilder<T>.centerCrop(): RequestBuilder<T> =
    apply(RequestOptions.centerCropTransform())

/**
 * The default profile drawable is shown while loading and on error, and the loaded image is
 * center-cropped.
 */
fun <T> RequestBuilder<T>.profilePicture(): RequestBuilder<T> = apply(
    RequestOptions()
        .error(R.drawable.ic_profile_default)
        .placeholder(R.drawable.ic_profile_default)
        .centerCrop())

/**
 * Skips both the memory and disk caches, so this request fetches from its source again.
 */
fun <T> RequestBuilder<T>.uncached(): RequestBuilder<T> = apply(
    RequestOptions()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE))

fun RequestBuilder<Drawable>.progressBar(progressBar: ProgressBar): RequestBuilder<Drawable> =
    listener(ProgressBarRequestListener(progressBar))
