/*
 * An intent to like or unlike one post; the like flag picks which.
 */
package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.domain.model.Post

class LikePost(val like: Boolean, val post: Post) : PublishedIntent()
