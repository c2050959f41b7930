package com.rensazo.recolor.app.webview.contained

import com.rensazo.recolor.app.util.arch.ArchUi
import kotlinx.coroutines.flow.map
import unnamed.BackNavigation
import unnamed.ButtonVisibility
import unnamed.ContainedWebviewBinding
import unnamed.Navigation
import unnamed.applySystemInsets
import unnamed.attached
import unnamed.navigationClicks

class ContainedWebViewUi(
  title: String,
  override val binding: ContainedWebviewBinding
): ArchUi<Navigation>() {

  /**
   * Toolbar navigation clicks become BackNavigation, which the controller turns into navigateBack.
   */
  init {
    binding.toolbar.apply {
      setTitle(title)

      addUpdates(
        navigationClicks(this)
          .map { BackNavigation }
      )
    }

    // Emits a ButtonVisibility update each time the container's attached state changes.
    addUpdates(binding.webViewContainer.attached().map { ButtonVisibility(it) })
    binding.appBar.applySystemInsets(top = true)
  }
}
