/*
 * Shows the ad provider list screen. The init block turns back-button clicks into BackPressed
 * intents and the adapter's URL-click channel into ProviderUrlClicked intents, and passes both to
 * route(). render then maps each ProvidersState onto the views. The single providersAdapter serves
 * both paths, so the rows it draws and the clicks it reports come from the same items.
 */
package com.rensazo.recolor.app.common.gdpr.providers

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageButton

import com.rensazo.recolor.R
import com.rensazo.recolor.app.common.gdpr.providers.adapter.getProvidersAdapter
import com.rensazo.recolor.app.common.gdpr.providers.data.BackPressed
import com.rensazo.recolor.app.common.gdpr.providers.data.ProviderUrlClicked
import com.rensazo.recolor.app.common.gdpr.providers.data.ProvidersIntent
import com.rensazo.recolor.app.common.gdpr.providers.data.ProvidersState
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.presentation.isRefreshing
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.clicks

import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.channels.map

class ProvidersUi(override val containerView: View) : ArchUi<ProvidersIntent, ProvidersState>(), LayoutContainer {
    private val providersAdapter = getProvidersAdapter()

    init {
        containerView.findViewById<ImageButton>(R.id.backButton).clicks()
            .map { BackPressed }
            .route()

        containerView.findViewById<RecyclerView>(R.id.providers).apply {
            adapter = providersAdapter
        }

        // providerUrlClicks creates the channel the adapter sends taps into. A later call anywhere
        // else would replace that channel and cut off this flow.
        providersAdapter.providerUrlClicks()
            .map { ProviderUrlClicked(it.privacyPolicyUrlString, it.name) }
            .route()
    }

    override fun render(state: ProvidersState) {
        state.providers.content()?.let {
            providersAdapter.update(it.content)
        }

        (state.providers as? Temporary)?.error?.let {
            renderEmptyState()
        }

        containerView.findViewById<View>(R.id.progressBarLayout).visibility =
            if (state.providers.isRefreshing) View.VISIBLE else View.GONE
    }

    private fun renderEmptyState() {
        containerView.findViewById<View>(R.id.emptyState).visibility = View.VISIBLE
        containerView.findViewById<RecyclerView>(R.id.providers).visibility = View.GONE
    }

}
