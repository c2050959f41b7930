/*
 * Shared Glide helpers for the blocked-users list and its preloader.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.domain.model.User

/**
 * Upper bound on rows whose pictures are fetched ahead.
 */
internal const val MAX_PRELOAD = 10

/**
 * Center-crops the user's picture, showing the default profile icon while loading and on error.
 */
fun RequestManager.loadImage(user: User) = load(user.profilePictureUrl)
  .apply(
    RequestOptions()
      .error(R.drawable.ic_profile_default)
      .placeholder(R.drawable.ic_profile_default)
      .centerCrop()
  )
