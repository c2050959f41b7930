/*
 * Connects the simple consent dialog layout to intents: accept-button clicks emit Accept, and
 * privacy-and-terms clicks emit ShowPrivacyAndTerms, each passed to route.
 */
package com.rensazo.recolor.app.gdpr.simple

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.widget.Button
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.clicks
import kotlinx.coroutines.channels.map

internal class SimpleConsentUi(override val containerView: View) : ArchUi<SimpleConsentIntent, Unit>() {
    init {
        // An empty listener makes the background clickable, so taps on it are consumed and do
        // nothing.
        containerView
            .findViewById<ConstraintLayout>(R.id.dialogBackground)
            .setOnClickListener { }

        val acceptButton = containerView.findViewById<Button>(R.id.simpleGdprAccept)
        route(acceptButton.clicks().map { Accept })

        val privacyButton = containerView.findViewById<Button>(R.id.simpleGdprPrivacyAndTerms)
        route(privacyButton.clicks().map { ShowPrivacyAndTerms })
    }
}
