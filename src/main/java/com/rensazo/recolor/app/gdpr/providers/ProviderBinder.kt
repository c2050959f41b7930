/*
 * Shows AdProvider items in a RecyclerView list using the item_provider layout. ViewHolder fills
 * in each provider's name and privacy policy URL. bindActions turns taps on the URL into a stream
 * of the tapped provider, exposed as providerUrlClicks. Comparator keys items by provider id for
 * diffing.
 */
package com.rensazo.recolor.app.gdpr.providers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.ads.consent.AdProvider
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator
import com.rensazo.recolor.app.util.view.recyclerview.adapters.XmlRvBinder
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.emitTo

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

class ProviderBinder(
    vararg decorations: BaseItemDecoration
) : XmlRvBinder<AdProvider, String, Unit, ProviderBinder.ViewHolder>(
    Unit::class,
    Comparator,
    ::ViewHolder,
    R.layout.item_provider,
    *decorations
) {
    /**
     * A replay of one with DROP_OLDEST keeps only the latest tap. Emitting therefore never
     * suspends, and a collector that subscribes later still gets the most recent provider.
     */
    private val _providerUrlClicks = MutableSharedFlow<AdProvider>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val providerUrlClicks: Flow<AdProvider> get() = _providerUrlClicks

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_provider, parent, false))
    }

    override fun ViewHolder.bindActions(item: AdProvider) {
        with(itemView) {
            // The map captures this row's item, so each tap emits the provider shown in that row.
            findViewById<TextView>(R.id.providerUrl).clicks().map { item }.emitTo(bg, _providerUrlClicks)
        }
    }

    class ViewHolder(containerView: View) : BaseViewHolder<AdProvider>(containerView) {
        override fun bind(item: AdProvider) {
            with(containerView) {
                findViewById<TextView>(R.id.providerName).text = item.name
                findViewById<TextView>(R.id.providerUrl).text = item.privacyPolicyUrlString
            }
        }
    }

    object Comparator : DiffComparator<AdProvider, String, Unit> {
        override fun getId(item: AdProvider): String = item.id

        /**
         * The numeric id comes from the hash of the string id, so it changes only when the id
         * does.
         */
        override fun getLongId(item: AdProvider): Long = item.id.hashCode().toLong()
    }
}
