/*
 * Drives the GDPR provider list screen. Clicks on the back button become BackPressed, and clicks
 * on a provider link become ProviderUrlClicked; both are handed to route(). render takes a
 * ProvidersState: loaded providers go to the RecyclerView adapter, an error shows the empty-state
 * view in place of the list, and a progress overlay is shown only while refreshing.
 */
package com.rensazo.recolor.app.gdpr.providers

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import com.rensazo.recolor.R
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.presentation.isRefreshing
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setRvAdapter
import kotlinx.coroutines.flow.map
import androidx.viewbinding.ViewBinding
import com.rensazo.recolor.app.util.view.SafeLayoutContainer

class ProvidersUi(override val containerView: View) : ArchUi<ProvidersIntent, ProvidersState>(), SafeLayoutContainer {
  /**
   * Its root is containerView itself, so views are found with findViewById rather than through
   * generated binding fields.
   */
  override val binding = ViewBinding { containerView }
  /**
   * The same binder is both the list adapter and the source of link clicks.
   */
  private val providerBinder = ProviderBinder()

  init {
    containerView.findViewById<ImageButton>(R.id.backButton)
      .clicks()
      .map { BackPressed }
      .route()

    containerView.findViewById<RecyclerView>(R.id.providers)
      .apply { setRvAdapter(providerBinder) }
    // Each click carries the provider, whose privacy policy URL and name go into the intent.
    providerBinder.providerUrlClicks
      .map { ProviderUrlClicked(it.privacyPolicyUrlString, it.name) }
      .route()
  }

  override fun render(state: ProvidersState) {
    // When content() is null, the adapter keeps whatever data it was last given.
    state.providers.content()?.also {
      providerBinder.submitData(it.content)
    }

    (state.providers as? Temporary)?.error?.also {
      renderEmptyState()
    }

    containerView.findViewById<View>(R.id.progressBarLayout).apply {
      if (state.providers.isRefreshing) {
        // Assigning only when the value differs skips redundant visibility writes on every render.
        if (visibility != View.VISIBLE) visibility = View.VISIBLE
      } else {
        if (visibility != View.GONE) visibility = View.GONE
      }
    }
  }

  private fun renderEmptyState() {
    containerView.findViewById<View>(R.id.emptyState).apply {
      if (visibility != View.VISIBLE) visibility = View.VISIBLE
    }
    containerView.findViewById<View>(R.id.providers).apply {
      if (visibility != View.GONE) visibility = View.GONE
    }
  }
}
