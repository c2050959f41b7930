/*
 * Shared Glide setup: the preload limit and the profile picture request used for both row binding
 * and preloading, center-cropped, with the default drawable shown while loading and on error.
 */
@file:JvmName("UserAdapterKt")

package com.rensazo.recolor.app.gallery

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.domain.model.User

internal const val MAX_PRELOAD = 10

internal fun RequestManager.loadImage(user: User): RequestBuilder<Drawable> =
  load(user.profilePictureUrl)
    .apply(
      RequestOptions()
          .error(R.drawable.ic_profile_default)
          .placeholder(R.drawable.ic_profile_default)
          .centerCrop()
    )
