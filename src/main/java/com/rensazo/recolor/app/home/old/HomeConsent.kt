/*
 * Exposes the home context's GdprRepo and its consent check under the names the home controller
 * calls.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.app.home.HomeContext
import com.rensazo.recolor.data.gdpr.GdprRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * The consent OldHomeController forwards to AppLovin: the user's simple GDPR consent, kept by the
 * home context's GdprRepo.
 */
fun HomeContext.consentRepository(): GdprRepo = gdprRepo

/**
 * Passes hasConsent's deferred result on unchanged, failures included.
 */
fun GdprRepo.hasUserConsent(): DeferredEither<AppError, Boolean> = hasConsent()
