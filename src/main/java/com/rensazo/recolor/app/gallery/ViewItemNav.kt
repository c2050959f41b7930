/*
 * Navigation request to open a post, with optional history and data source that default to null.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post

class ViewItemNav(val item: Post, val history: List<Post>? = null, val dataSource: ReusableDataSource<AppError, Post>? = null) : GalleryNav()
