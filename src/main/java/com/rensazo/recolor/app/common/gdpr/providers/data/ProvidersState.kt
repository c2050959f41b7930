/*
 * Immutable state holding the ad provider list inside an Lce wrapper; a fresh instance starts as
 * Loading until a copy replaces it.
 */
package com.rensazo.recolor.app.common.gdpr.providers.data

import com.google.ads.consent.AdProvider
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError

data class ProvidersState(val providers: Lce<AppError, List<AdProvider>> = Loading())
