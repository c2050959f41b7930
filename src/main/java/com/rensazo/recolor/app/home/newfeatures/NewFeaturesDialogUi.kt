package com.rensazo.recolor.app.home.newfeatures

import com.rensazo.recolor.app.util.arch.ArchUi
import kotlinx.coroutines.flow.map
import unnamed.Dismiss
import unnamed.NewFeaturesDialogBinding
import unnamed.OpenNews
import unnamed.clicks

class NewFeaturesDialogUi(override val binding: NewFeaturesDialogBinding) : ArchUi() {
  init {
    with(this.binding) {
      layout.apply {
        // Asks for window insets again so the full-screen layout can pad itself once attached.
        requestApplyInsets()
        // Tapping the background outside the card dismisses the dialog.
        clicks()
          .map { Dismiss }
          .bindEvents()
      }

      // Swallows clicks so they don't reach the dismissing background
      cardView.setOnClickListener { }

      with(overlayContent) {
        dialogCancel
          .clicks()
          .map { Dismiss }
          .bindEvents()

        // Only emits OpenNews; whether news opens is decided by the controller's flag.
        newFeaturesButton
          .clicks()
          .map { OpenNews }
          .bindEvents()
      }
    }
  }
}
