/*
 * Provides small View extensions for the web view. The first is a cold Flow that reports attach
 * and detach changes. The second enables a button and sets its icon according to the kind of view
 * it is. The third is a shortcut to applyStandardInsets.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * True when the view is attached to its window, false when it is detached.
 */
fun View.attached(): Flow<Boolean> = callbackFlow {
  // trySend is used because these callbacks run on the UI thread and cannot suspend; if the
  // channel cannot take a value, that value is dropped and not delivered later.
  val listener = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) { trySend(true) }
    override fun onViewDetachedFromWindow(v: View) { trySend(false) }
  }
  // Each collector registers its own listener, and no value is emitted until the attach state next
  // changes. The current state is never sent first.
  addOnAttachStateChangeListener(listener)
  // Cancelling collection removes the listener, so a finished collector leaves nothing registered
  // on the view.
  awaitClose { removeOnAttachStateChangeListener(listener) }
}

/**
 * Enables this button and shows [iconRes] on it: the back icon while the page can go back, the
 * error icon when the page failed to load.
 */
fun View.toggleEnabled(@DrawableRes iconRes: Int) {
  isEnabled = true
  // An ImageView takes the icon as its image and a TextView takes it as its start drawable; any
  // other view is only enabled.
  when (this) {
    is ImageView -> setImageResource(iconRes)
    is TextView -> setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
  }
}

/** Pads the view by the system bars' insets on the sides asked for (applyStandardInsets). */
fun View.applyWindowInsets(top: Boolean = false, bottom: Boolean = false) = applyStandardInsets(top, bottom)
