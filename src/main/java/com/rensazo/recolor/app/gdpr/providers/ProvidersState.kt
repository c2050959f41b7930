/*
 * Holds the provider list as an Lce of AppError or providers, which starts at Loading.
 */
package com.rensazo.recolor.app.gdpr.providers

import com.google.ads.consent.AdProvider
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError

data class ProvidersState(val providers: Lce<AppError, List<AdProvider>> = Loading())
