package unnamed

import android.view.View
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Clicks on the toolbar's navigation (up) button.
 */
fun navigationClicks(toolbar: Toolbar): Flow<Unit> = callbackFlow {
  toolbar.setNavigationOnClickListener { trySend(Unit) }
  awaitClose { toolbar.setNavigationOnClickListener(null) }
}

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
