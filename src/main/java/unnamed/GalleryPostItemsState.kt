/*
 * Holds gallery post screen state and exposes its items' lces to satisfy ItemsHolder.
 */
package unnamed

import com.rensazo.recolor.app.presentation.Lce

data class GalleryPostItemsState(
  val item: Any?,
  val items: Lce,
  val isUserSignedIn: Boolean = false,
  val forceRetryCount: Int = 0
) : ItemsHolder {
  override val lces: Array<Lce>
    get() = items.lces
}
