/*
 * Sets the toolbar title and binds two intent streams into ArchUi: toolbar navigation clicks
 * become GoBack, and each value from the container's attached() flow becomes ButtonVisibility. The
 * app bar also gets top system insets.
 */
package com.rensazo.recolor.app.webview.contained

import com.rensazo.recolor.app.util.arch.ArchUi
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.webview.GoBack as BackNavigation
import com.rensazo.recolor.app.webview.ButtonVisibility
import unnamed.ContainedWebviewBinding
import com.rensazo.recolor.app.webview.WebViewIntent
import unnamed.applyStandardInsets as applySystemInsets
import unnamed.attached
import unnamed.navigationClicks

class ContainedWebViewUi(
  title: String,
  override val binding: ContainedWebviewBinding
): ArchUi<WebViewIntent, Unit>() {

  init {
    binding.toolbar.apply {
      setTitle(title)

      bind(
        navigationClicks(this)
          .map { BackNavigation }
      )
    }

    bind(binding.webViewContainer.attached().map { ButtonVisibility(it) })
    binding.appBar.applySystemInsets(top = true)
  }
}
