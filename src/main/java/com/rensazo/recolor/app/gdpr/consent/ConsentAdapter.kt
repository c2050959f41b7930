/*
 * Shows one row per consent option and keeps the user's answers in three booleans. update seeds
 * the booleans from the given list. Each checkbox or title tap flips the matching boolean through
 * the holder's listener, and getConsents reads them back as a fixed list of three consents.
 * Description taps on the two ad rows are forwarded with sendTo to the channel made by
 * providersListClicks.
 */
package com.rensazo.recolor.app.gdpr.consent

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseAdapter
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.domain.gdpr.Consent
import com.rensazo.recolor.domain.gdpr.NonPersonalizedAds
import com.rensazo.recolor.domain.gdpr.PersonalizedAds
import com.rensazo.recolor.domain.gdpr.RevenueReports
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import com.rensazo.recolor.domain.util.coroutines.sendTo
import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

class ConsentAdapter(override var items: List<Consent> = emptyList()) :
  BaseAdapter<Consent, ConsentAdapter.ViewHolder>() {

  /**
   * These flags hold the current answer per consent type; getConsents builds its result from them,
   * not from items.
   */
  private var personalizedAdsConsent = false
  private var nonPersonalizedAdsConsent = false
  private var revenueReportsConsent = false

  private var providersClickChannel: SendChannel<Unit>? = null

  /**
   * If the list has two entries of the same type, the later one wins. Types missing from the list
   * keep their previous flag value.
   */
  override fun update(list: List<Consent>) {
    items = list
    list.forEach { consent ->
      when (consent) {
        is PersonalizedAds -> personalizedAdsConsent = consent.hasConsent
        is NonPersonalizedAds -> nonPersonalizedAdsConsent = consent.hasConsent
        is RevenueReports -> revenueReportsConsent = consent.hasConsent
      }
    }
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // Flips the stored flag without reading the checkbox, so it stays in step with the view only
    // while each title or checkbox tap calls this once.
    return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.consent_option, parent, false)) { item ->
      when(item) {
        is PersonalizedAds -> {
          personalizedAdsConsent = !personalizedAdsConsent
        }
        is NonPersonalizedAds -> {
          nonPersonalizedAdsConsent = !nonPersonalizedAdsConsent
        }
        is RevenueReports -> {
          revenueReportsConsent = !revenueReportsConsent
        }
      }
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
    // Only rows other than revenue reports forward description taps; those rows show the providers
    // list text there.
    val consentDescription: TextView? = (if (items[position] is RevenueReports) {
      null
    } else {
      holder.itemView.findViewById(R.id.consentDescription)
    })
    // Taps are sent on the bg context to the channel held in providersClickChannel, which stays
    // null until providersListClicks is called.
    consentDescription?.clicks()?.sendTo(bg, this::providersClickChannel)
  }

  override fun getItemCount(): Int = items.size

  /**
   * Always returns three entries in this order, whatever update received; for example, after
   * update(listOf(RevenueReports(true))) on a new adapter it yields personalized false,
   * non-personalized false, revenue true.
   */
  fun getConsents(): List<Consent> = listOf(
    PersonalizedAds(hasConsent = personalizedAdsConsent),
    NonPersonalizedAds(hasConsent = nonPersonalizedAdsConsent),
    RevenueReports(hasConsent = revenueReportsConsent)
  )

  /**
   * The conflated channel keeps only the latest unread tap. Each call makes a new channel and
   * stores it as the send target.
   */
  fun providersListClicks(): ReceiveChannel<Unit> = Channel<Unit>(Channel.CONFLATED).apply {
    providersClickChannel = this
  }

  /**
   * checkedListener is the adapter's toggle callback and is called once per title or checkbox tap.
   */
  class ViewHolder(
    containerView: View,
    private val checkedListener: (Consent) -> Unit
  ) : BaseViewHolder<Consent>(containerView) {
    override fun bind(item: Consent) {
      val consentTitle: TextView = containerView.findViewById(R.id.consentTitle)
      consentTitle.text = getConsentTitle(item)

      // A title tap flips the checkbox view and calls checkedListener, so the adapter
      // fields follow the view.
      consentTitle.clicks()
        .consumeOnEach(UI) {
          containerView.findViewById<CheckBox>(R.id.consentCheckbox).apply {
            isChecked = !this.isChecked
          }
          checkedListener(item)
        }

      containerView.findViewById<CheckBox>(R.id.consentCheckbox).apply {
        // The checked state comes from the item's own hasConsent value.
        isChecked = item.hasConsent
        // A checkbox tap already toggles the box itself, so only the adapter flag is flipped here.
        clicks().consumeOnEach(bg) {
          checkedListener(item)
        }
      }

      // Both ad rows show the providers list text in cyan; revenue reports show a fixed
      // description string.
      when (item) {
        is PersonalizedAds -> renderProvidersListState()
        is NonPersonalizedAds -> renderProvidersListState()
        is RevenueReports -> renderDescriptionState(containerView.resources.getString(R.string.revenueReportsDescription))
      }
    }

    private fun getConsentTitle(consent: Consent): String {
      return when (consent) {
        is PersonalizedAds -> containerView.resources.getString(R.string.personalizedAdsTitle)
        is NonPersonalizedAds -> containerView.resources.getString(R.string.nonPersonalizedAdsTitle)
        is RevenueReports -> containerView.resources.getString(R.string.revenueReportsTitle)
      }
    }

    private fun renderDescriptionState(description: String) {
      containerView.findViewById<TextView>(R.id.consentDescription).apply {
        text = description
      }
    }

    private fun renderProvidersListState() {
      containerView.findViewById<TextView>(R.id.consentDescription).apply {
        setText(R.string.providersList)
        setTextColor(ContextCompat.getColor(context, R.color.recolorCyan100))
      }
    }
  }
}
