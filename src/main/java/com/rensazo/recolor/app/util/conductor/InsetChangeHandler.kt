package com.rensazo.recolor.app.util.conductor

import android.view.View
import android.view.WindowInsets

/**
 * Makes insets that reach from also get dispatched to to, as a copy; from keeps its own insets
 * unchanged.
 */
fun transferInsetApplication(from: View?, to: View?) {
  from?.apply {
    setOnApplyWindowInsetsListener(View.OnApplyWindowInsetsListener { _, insets ->
      to?.dispatchApplyWindowInsets(WindowInsets(insets))

      insets
    })
    // Asks for a fresh inset pass so the new listener runs at once rather than on the next change.
    requestApplyInsets()
  }
}
