/*
 * Nav intent for an item, optionally carrying a history list and a reusable data source, both of
 * which default to null.
 */
package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.model.AppError

internal class ViewItemNav<T : Any>(
  val item: T,
  val history: List<T>? = null,
  val dataSource: ReusableDataSource<AppError, T>? = null
) : GalleryItemsNav<T>()
