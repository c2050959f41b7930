/*
 * Wires the consent screen's views to intents: the services list gets a ConsentAdapter,
 * provider-list and button clicks become intent flows passed to bind, and render refreshes the
 * list from each state.
 */
package com.rensazo.recolor.app.gdpr.consent

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.clicks
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import androidx.viewbinding.ViewBinding
import com.rensazo.recolor.app.util.view.SafeLayoutContainer

class ConsentUi(override val containerView: View) : ArchUi<ConsentIntent, ConsentState>(), SafeLayoutContainer {
  override val binding = ViewBinding { containerView }
  private val consentAdapter = ConsentAdapter()

  init {
    containerView.findViewById<RecyclerView>(R.id.servicesToConsent).run {
      adapter = consentAdapter
    }

    // The adapter's provider clicks come as a channel; receiveAsFlow lets bind collect them like
    // the button flows.
    bind(consentAdapter.providersListClicks().receiveAsFlow().map { ViewProviders })

    bind(containerView.findViewById<Button>(R.id.privacyPolicy).clicks().map { ViewPrivacy })

    bind(containerView.findViewById<Button>(R.id.terms).clicks().map { ViewPrivacy })

    // getConsents runs on each click, so Proceed carries the adapter's choices at that moment.
    bind(containerView.findViewById<Button>(R.id.okButton).clicks().map { Proceed(consentAdapter.getConsents()) })
  }

  override fun render(state: ConsentState) {
    consentAdapter.update(state.consentOptions)
  }
}
