/*
 * Builds a Glide request for a user's profile picture, using the default profile drawable as both
 * placeholder and error image, scaled with center crop.
 */
@file:JvmName("UserTagsAdapterKt")

package com.rensazo.recolor.app.gallery.comments

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.domain.model.User

/**
 * Chosen over the Comment overload when the argument is a User.
 */
internal fun RequestManager.loadImage(user: User): RequestBuilder<Drawable> =
  load(user.profilePictureUrl)
    .apply(
      RequestOptions()
        .error(R.drawable.ic_profile_default)
        .placeholder(R.drawable.ic_profile_default).centerCrop()
    )
