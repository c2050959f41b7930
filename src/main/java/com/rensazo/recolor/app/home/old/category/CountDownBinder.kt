/*
 * Builds two RecyclerView binders for a category grid, one for a countdown tile and one for
 * library pictures, both using the width-constrained image layout. Each binder pairs an
 * ImageViewHolder, which maps its item to ImageMeta, with a DiffComparator that supplies the
 * item's ids.
 */
package com.rensazo.recolor.app.home.old.category

import com.rensazo.recolor.app.home.categories.LibraryImageConstraint
import com.rensazo.recolor.app.util.view.images.ImageMeta
import com.rensazo.recolor.app.util.view.images.ImageStatus
import com.rensazo.recolor.app.util.view.images.ImageViewHolder
import com.rensazo.recolor.app.util.view.images.layoutId
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator
import com.rensazo.recolor.app.util.view.recyclerview.adapters.XmlRvBinder
import com.rensazo.recolor.domain.model.LibraryItem

/**
 * The timestamp is the countdown item's only identity, for both the diff id and the long id.
 */
val CountDownItem.longId get() = timestamp

/**
 * Every countdown item gets an empty thumbnail URL and COUNT_DOWN status, whatever its timestamp.
 */
fun countTimerBinder() = XmlRvBinder<CountDownItem, Long, Unit, ImageViewHolder<CountDownItem>>(
  Unit::class, CountDownIds, { view ->
    ImageViewHolder(view) { _: CountDownItem -> ImageMeta(thumbnailUrl = "", status = ImageStatus.COUNT_DOWN) }
  },
  LibraryImageConstraint.WIDTH.layoutId
)

private object CountDownIds : DiffComparator<CountDownItem, Long, Unit> {
  override fun getId(item: CountDownItem) = item.longId
  override fun getLongId(item: CountDownItem) = item.longId
}

/**
 * The category's pictures, keyed by name; a picture not unlocked shows locked.
 */
fun libraryItemBinder() = XmlRvBinder<LibraryItem, String, Unit, ImageViewHolder<LibraryItem>>(
  Unit::class, LibraryItemIds, { view ->
    ImageViewHolder(view) { item: LibraryItem -> ImageMeta(item.thumbnailUrl, isLocked = !item.unlocked) }
  },
  LibraryImageConstraint.WIDTH.layoutId
)

private object LibraryItemIds : DiffComparator<LibraryItem, String, Unit> {
  override fun getId(item: LibraryItem) = item.name
  // The long id is the name's hash, so two names with equal hashes share a long id even though
  // their String ids differ.
  override fun getLongId(item: LibraryItem) = item.name.hashCode().toLong()
}
