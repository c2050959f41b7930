/*
 * Turns a ViewPager's page changes into a cold Flow of selected positions; each collector
 * registers its own listener and removes it when collection ends.
 */
package unnamed

import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The position of each page the pager turns to. */
fun ViewPager.pageSelections(): Flow<Int> = callbackFlow {
  val listener = object : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
      // trySend does not suspend; if the buffer is full, the position is dropped.
      trySend(position)
    }
  }
  addOnPageChangeListener(listener)
  awaitClose { removeOnPageChangeListener(listener) }
}
