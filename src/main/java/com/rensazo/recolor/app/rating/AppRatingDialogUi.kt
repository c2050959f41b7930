/*
 * Turns OK and cancel button clicks into rate and cancel actions for the presenter, and treats a
 * back press as cancel.
 */
package com.rensazo.recolor.app.rating

import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.databinding.DialogAppRatingBinding
import kotlinx.coroutines.flow.map
import unnamed.CancelAction
import unnamed.RateAction
import unnamed.RatingAction
import com.rensazo.recolor.app.util.view.coroutines.clicks

class AppRatingDialogUi(override val binding: DialogAppRatingBinding) :
    ArchUi<RatingAction, Unit>() {

  init {
    with(binding) {
      // Swallows clicks on this view
      content.setOnClickListener { }
      okButton.clicks().map { RateAction }.into()
      cancelButton.clicks().map { CancelAction }.into()
    }
  }

  fun onBackPressed(): Boolean {
    // With no sink the cancel is dropped, but true is still returned, so the back press is
    // consumed either way.
    eventSink?.eventSink(CancelAction)
    return true
  }
}
