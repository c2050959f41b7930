/*
 * Shows consent options as a list with one checkbox row per option, and keeps the adapter's own
 * consent flag for each option type. update copies each option's hasConsent into the matching
 * flag. Clicks in a row call a listener that flips the flag for that row's type. getConsents
 * builds new options from the flags. Taps on an ad option's description are forwarded through the
 * channel that providersListClicks stores.
 */
package com.rensazo.recolor.app.common.gdpr.consent.adapter

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentOptions
import com.rensazo.recolor.app.common.gdpr.consent.data.NonPersonalizedAds
import com.rensazo.recolor.app.common.gdpr.consent.data.PersonalizedAds
import com.rensazo.recolor.app.common.gdpr.consent.data.RevenueReports
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseAdapter
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.consumeEach
import com.rensazo.recolor.domain.util.coroutines.sendTo
import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

class ConsentAdapter(override var items: List<ConsentOptions> = emptyList()) : BaseAdapter<ConsentOptions, ConsentAdapter.ViewHolder>() {

    /**
     * Flags start false and change only through update or the click listener; the checkboxes are
     * never read back, so each click must reach the listener once to keep flag and checkbox in
     * step.
     */
    private var personalizedAdsConsent = false
    private var nonPersonalizedAdsConsent = false
    private var revenueReportsConsent = false

    private var providersClickChannel: SendChannel<Unit>? = null

    /**
     * Only types present in the list are set. Passing just PersonalizedAds(true) sets that flag
     * and leaves the other two at their previous values.
     */
    override fun update(list: List<ConsentOptions>) {
        items = list
        list.forEach {
            when (it) {
                is PersonalizedAds -> personalizedAdsConsent = it.hasConsent
                is NonPersonalizedAds -> nonPersonalizedAdsConsent = it.hasConsent
                is RevenueReports -> revenueReportsConsent = it.hasConsent

            }
        }
        notifyDataSetChanged()
    }

    /**
     * The listener ignores the option's hasConsent and just inverts the flag for its type, so two
     * clicks on the same row bring the flag back to where it started.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.consent_option, parent, false),
            { consent ->
                when (consent) {
                    is PersonalizedAds -> personalizedAdsConsent = !personalizedAdsConsent
                    is NonPersonalizedAds -> nonPersonalizedAdsConsent = !nonPersonalizedAdsConsent
                    is RevenueReports -> revenueReportsConsent = !revenueReportsConsent
                }
            })

    override fun onBindViewHolder(holder: ConsentAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Only the ad options show a clickable providers list; revenue reports show a plain description
        val providersList = holder.itemView.findViewById<TextView>(R.id.consentDescription).takeIf {
            items[position] !is RevenueReports
        }

        providersList?.let {
            // clicks() may return null, and then nothing is forwarded; otherwise each tap is sent
            // on bg through a reference to providersClickChannel.
            it.clicks()?.sendTo(bg, ::providersClickChannel)
        }

    }

    override fun getItemCount() = items.size

    /**
     * Always three options in this fixed order, built from the flags, whatever items the adapter
     * currently holds.
     */
    fun getConsents(): List<ConsentOptions> = listOf(
            PersonalizedAds(personalizedAdsConsent),
            NonPersonalizedAds(nonPersonalizedAdsConsent),
            RevenueReports(revenueReportsConsent))

    /**
     * A conflated channel keeps only the latest unread tap; each call replaces the stored channel,
     * so taps are sent through the most recently returned one.
     */
    fun providersListClicks(): ReceiveChannel<Unit> = Channel<Unit>(Channel.CONFLATED).also { providersClickChannel = it }

    class ViewHolder(containerView: View,
                     private val checkedListener: (ConsentOptions) -> Unit) : BaseViewHolder<ConsentOptions>(containerView) {
        override fun bind(item: ConsentOptions) {
            containerView.findViewById<TextView>(R.id.consentTitle).text = getConsentTitle(item)

            containerView.findViewById<CheckBox>(R.id.consentCheckbox).isChecked = item.hasConsent
            // A checkbox click already toggles the checkbox itself, so only the adapter's flag
            // needs flipping here.
            containerView.findViewById<CheckBox>(R.id.consentCheckbox).clicks().consumeEach(bg) { checkedListener(item) }

            containerView.findViewById<TextView>(R.id.consentTitle).clicks()
                    .consumeEach(UI) {
                        // Tapping the title flips the checkbox and calls the listener, so the
                        // adapter's flag for this option changes with it.
                        containerView.findViewById<CheckBox>(R.id.consentCheckbox).isChecked = !containerView.findViewById<CheckBox>(R.id.consentCheckbox).isChecked
                        checkedListener(item)
                    }

            // Ad options get the providers text in cyan; revenue reports get a plain description
            // instead.
            when (item) {
                is PersonalizedAds -> renderProvidersListState()
                is NonPersonalizedAds -> renderProvidersListState()
                is RevenueReports -> renderDescriptionState(containerView.resources.getString(R.string.revenueReportsDescription))
            }
        }

        private fun renderProvidersListState() = containerView.findViewById<TextView>(R.id.consentDescription).let {
            it.text = it.resources.getString(R.string.providersList)
            it.setTextColor(ContextCompat.getColor(it.context, R.color.recolorCyan100))
        }

        private fun renderDescriptionState(description: String) = containerView.findViewById<TextView>(R.id.consentDescription).let {
            it.text = description
        }

        private fun getConsentTitle(option: ConsentOptions) = when (option) {
            is PersonalizedAds -> containerView.resources.getString(R.string.personalizedAdsTitle)
            is NonPersonalizedAds -> containerView.resources.getString(R.string.nonPersonalizedAdsTitle)
            is RevenueReports -> containerView.resources.getString(R.string.revenueReportsTitle)
        }

    }


}
