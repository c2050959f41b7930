/*
 * Turns clicks in the consent layout into ConsentEvent values. The accept button emits Accept and
 * the privacy-and-terms button emits ManageConsent, each passed on through route(), while clicks
 * on the dismiss view are swallowed.
 */
package com.rensazo.recolor.app.gdpr.simple

import android.view.View
import com.rensazo.recolor.app.util.arch.ArchUi
import kotlinx.coroutines.flow.map
import unnamed.ConsentBinding
import unnamed.Accept
import unnamed.ConsentEvent
import unnamed.ManageConsent
import com.rensazo.recolor.app.util.view.coroutines.clicks

class ConsentUi(override val binding: ConsentBinding) : ArchUi<ConsentEvent, Unit>() {
  init {
    binding.dismiss.setOnClickListener(::onClick)

    with(binding.gdpr) {
      binding.gdpr.gdprAccept.clicks().map { Accept }.route()
      binding.gdpr.gdprPrivacyAndTerms.clicks().map { ManageConsent }.route()
    }
  }

  // No-op: the click is consumed without any action
  private fun onClick(view: View) {
  }
}
