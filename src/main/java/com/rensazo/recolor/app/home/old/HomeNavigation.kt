package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.data.gdpr.GdprRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.recover
import unnamed.HomeNavigationInteractor

/**
 * The home root's pending navigation: the consent dialog while the user has stored no consent and is not in the US
 * (GdprRepo.hasConsent), whether or not [showNavigationMessages]; a consent that can't be read counts as none. The landing messages that [showNavigationMessages] lets through (paywall,
 * offer, promoted content: HomeNavigationInteractorImpl's landingPage) are of another generation and stay out, so
 * with consent given nothing is pending.
 */
class HomeNavigation(
  private val gdprRepo: GdprRepo,
  private val showNavigationMessages: Boolean
) : HomeNavigationInteractor {
  override fun pendingNavigation(): DeferredEither<AppError, OldHomeNav?> =
    gdprRepo.hasConsent().recover { false }.map { consent -> if (!consent) AskForGdprConsent else null }
}
