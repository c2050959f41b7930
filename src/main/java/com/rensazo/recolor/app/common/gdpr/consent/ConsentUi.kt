/*
 * Connects the consent layout to the consent feature: clicks on the list and buttons become
 * ConsentIntent values passed to route, and each rendered ConsentState is pushed into the adapter.
 */
package com.rensazo.recolor.app.common.gdpr.consent

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.rensazo.recolor.R
import com.rensazo.recolor.app.common.gdpr.consent.adapter.ConsentAdapter
import com.rensazo.recolor.app.common.gdpr.consent.adapter.getConsentAdapter
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentIntent
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentState
import com.rensazo.recolor.app.common.gdpr.consent.data.Proceed
import com.rensazo.recolor.app.common.gdpr.consent.data.ViewPrivacy
import com.rensazo.recolor.app.common.gdpr.consent.data.ViewProviders
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.clicks
import kotlinx.coroutines.channels.map

class ConsentUi(override val containerView: View) : ArchUi<ConsentIntent, ConsentState>() {
  private val consentAdapter: ConsentAdapter = getConsentAdapter()

  init {
    containerView.findViewById<RecyclerView>(R.id.servicesToConsent).adapter = consentAdapter
    // Any providers-list click from the adapter becomes ViewProviders.
    route(consentAdapter.providersListClicks().map { ViewProviders })
    route(containerView.findViewById<Button>(R.id.privacyPolicy).clicks().map { ViewPrivacy })
    // The terms button sends ViewPrivacy as well, so the presenter cannot tell it from the privacy
    // policy button.
    route(containerView.findViewById<Button>(R.id.terms).clicks().map { ViewPrivacy })
    // getConsents runs inside map on each click, so Proceed carries the adapter's consents at that
    // moment.
    route(containerView.findViewById<Button>(R.id.okButton).clicks().map { Proceed(consentAdapter.getConsents()) })
  }

  override fun render(state: ConsentState) {
    consentAdapter.update(state.consentOptions)
  }
}
