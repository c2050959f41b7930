package unnamed

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * True when the view is attached to its window, false when it is detached.
 */
fun View.attached(): Flow<Boolean> = callbackFlow {
  val listener = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) { trySend(true) }
    override fun onViewDetachedFromWindow(v: View) { trySend(false) }
  }
  addOnAttachStateChangeListener(listener)
  awaitClose { removeOnAttachStateChangeListener(listener) }
}
