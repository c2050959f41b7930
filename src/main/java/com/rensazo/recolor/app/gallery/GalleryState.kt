package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.app.presentation.Lce
import unnamed.DefaultLce
import unnamed.LceStateOwner

/**
 * searchResults defaults to null, so states can hold a null entry.
 */
data class GalleryState(
  val silos: List<SiloView>,
  val highlights: Lce = DefaultLce(),
  val searchResults: Lce? = null
) : LceStateOwner {
  // Built once on first access; the state is immutable.
  override val states: Array<Lce?> by lazy(LazyThreadSafetyMode.NONE) { arrayOf(highlights, searchResults) }
}
