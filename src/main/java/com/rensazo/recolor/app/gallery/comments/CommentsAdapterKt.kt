/*
 * Builds a Glide request for a comment author's profile picture, showing the default profile
 * drawable while it loads or if it fails, scaled with center crop.
 */
@file:JvmName("CommentsAdapterKt")

package com.rensazo.recolor.app.gallery.comments

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.domain.model.Comment

private const val MAX_PRELOAD = 10

/**
 * Shares its name with the User overload; the argument's type picks which one runs.
 */
internal fun RequestManager.loadImage(comment: Comment): RequestBuilder<Drawable> =
  load(comment.authorProfilePictureUrl)
    .apply(
      RequestOptions()
        .error(R.drawable.ic_profile_default)
        .placeholder(R.drawable.ic_profile_default).centerCrop()
    )
