/*
 * Adapts a list of AdProvider items to rows that show each provider's name and privacy policy URL.
 * The row layout and the two text-view lookups come in as constructor arguments and are handed to
 * every ViewHolder, whose bind fills both texts. Taps on a row's URL view are mapped to that row's
 * provider and sent into the channel that providerUrlClicks creates.
 */
package com.rensazo.recolor.app.common.gdpr.providers.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.ads.consent.AdProvider
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RegularBaseAdapter
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.sendTo

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_provider.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.map

class ProvidersAdapter constructor(private val xml: Int,
                                   private val providerName: LayoutContainer.() -> TextView,
                                   private val providerUrl: LayoutContainer.() -> TextView,
                                   override var items: List<AdProvider> = emptyList()) : RegularBaseAdapter<AdProvider, ProvidersAdapter.ViewHolder>(items) {
    /**
     * Stays null until providerUrlClicks is called, and each call replaces it with a new channel.
     */
    private var providersUrlChannel: SendChannel<AdProvider>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(xml, parent, false), providerName, providerUrl)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.providerUrl)
                .clicks()
                .map { items[position] }
                .sendTo(bg, this::providersUrlChannel)
    }

    /**
     * Conflated: if several taps arrive before the receiver reads, only the latest provider is
     * kept.
     */
    fun providerUrlClicks(): ReceiveChannel<AdProvider> = Channel<AdProvider>(Channel.CONFLATED).also {
        providersUrlChannel = it
    }

    class ViewHolder(override val containerView: View,
                     private val providerName: LayoutContainer.() -> TextView,
                     private val providerUrl: LayoutContainer.() -> TextView) : BaseViewHolder<AdProvider>(containerView) {
        override fun bind(item: AdProvider) {
            providerName.invoke(this).text = item.name
            providerUrl.invoke(this).text = item.privacyPolicyUrlString
        }
    }
}

/**
 * Wires the adapter to item_provider and its synthetic providerName and providerUrl views.
 */
fun getProvidersAdapter() = ProvidersAdapter(
        R.layout.item_provider,
        { providerName },
        { providerUrl }
)
