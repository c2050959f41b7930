/*
 * Builds the RecyclerView binder for library picture cards. Each card loads the item's thumbnail
 * path, is keyed by its name, and picks its layout from the constraint: only HEIGHT maps to the
 * height layout, and every other ImageConstraint gets the width layout. The lock badge appears
 * when there is no unlock method and the item is not a scan. For example, unlockMethod = null with
 * isScan = false shows locked, while a scan never does.
 */
package com.rensazo.recolor.app.home.categories

import com.rensazo.recolor.app.util.view.images.ImageMeta
import com.rensazo.recolor.app.util.view.images.ImageViewHolder
import com.rensazo.recolor.app.util.view.images.layoutId
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator
import com.rensazo.recolor.app.util.view.recyclerview.adapters.XmlRvBinder
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import unnamed.ThumbnailPath

/**
 * Library pictures with their metadata as image cards (the image-card binder, as the Home category page's
 * libraryItemBinder): keyed by name, loaded from the thumbnail, sized by [imageConstraint] (HEIGHT by height, else by
 * width); a picture with no unlock method (not a scan) shows locked.
 */
fun libraryItemBinder(imageConstraint: ImageConstraint) =
  XmlRvBinder<LibraryItemMetaData<ThumbnailPath, ThumbnailPath>, String, Unit, ImageViewHolder<LibraryItemMetaData<ThumbnailPath, ThumbnailPath>>>(
    Unit::class, LibraryItemMetaIds, { view ->
      ImageViewHolder(view) { meta: LibraryItemMetaData<ThumbnailPath, ThumbnailPath> ->
        ImageMeta(meta.item.thumbnailPath.value, isLocked = meta.unlockMethod == null && !meta.item.isScan)
      }
    },
    (if (imageConstraint == ImageConstraint.HEIGHT) LibraryImageConstraint.HEIGHT else LibraryImageConstraint.WIDTH).layoutId
  )

/**
 * The diff id is the item name's string.
 */
private object LibraryItemMetaIds : DiffComparator<LibraryItemMetaData<*, *>, String, Unit> {
  override fun getId(item: LibraryItemMetaData<*, *>) = item.item.itemName.value
  // The stable long id is that name's String.hashCode widened to Long. The same name therefore
  // always gives the same id.
  override fun getLongId(item: LibraryItemMetaData<*, *>) = item.item.itemName.value.hashCode().toLong()
}
