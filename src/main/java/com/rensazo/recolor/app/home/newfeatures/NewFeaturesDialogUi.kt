/*
 * Wires the dialog's views to intents. Tapping the background layout or the cancel button emits a
 * dismiss, and the new-features button emits the open-news event, each passed on through route.
 */
package com.rensazo.recolor.app.home.newfeatures

import com.rensazo.recolor.app.util.arch.ArchUi
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.home.newfeatures.GoBack as Dismiss
import unnamed.NewFeaturesDialogBinding
import com.rensazo.recolor.app.home.newfeatures.SeeNewFeatures as OpenNews
import com.rensazo.recolor.app.util.view.coroutines.clicks

class NewFeaturesDialogUi(override val binding: NewFeaturesDialogBinding) : ArchUi<NewFeaturesDialogIntent, Unit>() {
  init {
    with(this.binding) {
      layout.apply {
        // Asks the framework to dispatch window insets to the layout again so it can apply them.
        requestApplyInsets()
        clicks()
          .map { Dismiss }
          .route()
      }

      // Swallows clicks so they don't reach the dismissing background
      cardView.setOnClickListener { }

      with(overlayContent) {
        dialogCancel
          .clicks()
          .map { Dismiss }
          .route()

        newFeaturesButton
          .clicks()
          .map { OpenNews }
          .route()
      }
    }
  }
}
