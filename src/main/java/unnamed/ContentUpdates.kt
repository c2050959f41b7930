/*
 * Broadcasts a payload-free "content changed" signal to whoever collects updates, through one
 * process-wide instance.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Tells the screens listing the user's content that it changed (e.g. a post was deleted).
 */
class ContentUpdates {
  private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

  val updates: SharedFlow<Unit> get() = events

  fun notifyUpdated() {
    // With one extra buffer slot tryEmit does not suspend; there is no replay, so a signal sent
    // while nobody collects reaches no one.
    events.tryEmit(Unit)
  }
}

/**
 * Single instance returned by contentUpdates, so notifiers and collectors meet on the same flow.
 */
private val contentUpdates = ContentUpdates()

fun contentUpdates(): ContentUpdates = contentUpdates
