/*
 * Reports keyboard visibility by installing an insets listener on the view. This replaces any
 * insets listener set before and needs API 30 for the IME inset type.
 */
package unnamed

import android.view.View
import android.view.WindowInsets
import androidx.annotation.RequiresApi

/**
 * Calls [onChange] with whether the keyboard (the IME inset) is shown, each time this view's insets change.
 */
@RequiresApi(30)
fun View.setKeyboardVisibilityListener(onChange: (Boolean) -> Unit) =
  setOnApplyWindowInsetsListener { view, insets ->
    onChange(insets.isVisible(WindowInsets.Type.ime()))
    // Keeps the view's own inset handling and returns its result.
    view.onApplyWindowInsets(insets)
  }
