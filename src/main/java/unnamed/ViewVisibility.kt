/*
 * Turns clicks into a cold Flow. Each collection sets the view's click listener, replacing any
 * earlier one, and clears it when the collection ends.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * One Unit per tap on this view while it is shown (a hidden button, e.g. a floating one scrolled away, sends none).
 */
fun View.onVisibility(): Flow<Unit> = callbackFlow {
  setOnClickListener { if (visibility == View.VISIBLE) trySend(Unit) }
  awaitClose { setOnClickListener(null) }
}
