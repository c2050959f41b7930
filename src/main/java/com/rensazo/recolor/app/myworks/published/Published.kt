/*
 * The published-screen state: the posts' load status as an Lce over AppError, plus an optional
 * focused post that is null by default.
 */
package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post

data class Published(val items: Lce<AppError, List<Post>>, val focusedPost: Post? = null) : PublishedState()
