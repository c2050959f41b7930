package com.rensazo.recolor.app.notifyme

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.deeplink.TargetBlog
import unnamed.blogController
import unnamed.navigateTo

/**
 * Opens the blog that the deep link TargetBlog names: its page as the Activity tab shows it (blogController), above
 * the bottom bar.
 */
internal fun Controller.navigateTo(@Suppress("UNUSED_PARAMETER") target: TargetBlog) =
  navigateTo((applicationContext as RecolorApplication).appContext.blogController())
