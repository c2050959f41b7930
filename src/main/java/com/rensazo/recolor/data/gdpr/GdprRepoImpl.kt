/*
 * Stores a consent flag in event preferences and derives consent state from it and from whether
 * subscription prices are in USD. Both hasConsent and consentRequired treat a failed price lookup
 * as not in the US. A US user always counts as consenting, and consent is required only outside
 * the US.
 */
package com.rensazo.recolor.data.gdpr

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putBoolean
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.EventPrefKey
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.bimap
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.hk.ap
import unnamed.BillingQuery

class GdprRepoImpl(
  private val inAppBillingRepo: InAppBillingRepo,
  private val eventPrefs: Prefs
) : GdprRepo {
  // A user counts as being in the US when any of the subscription prices is in USD.
  private fun isUserInUs(): DeferredEither<UnexpectedError, Boolean> {
    val subscriptions = inAppBillingRepo.subscriptionProducts(BillingQuery.Default)

    // Any billing error becomes UnexpectedError; an empty product list gives false.
    return subscriptions.bimap(
      { UnexpectedError },
      { subs -> subs.any { it.currency == "USD" } }
    )
  }

  override fun setConsent(consent: Boolean): DeferredEither<UnexpectedError, Unit> {
    return eventPrefs.putBoolean(EventPrefKey.CONSENT, consent)
  }

  override fun hasConsent(): DeferredEither<UnexpectedError, Boolean> {
    val G = DeferredEither.invoke<UnexpectedError>()
    val inUs = isUserInUs()
      .catchWith { DeferredEither.right(false) }
    val storedConsent = eventPrefs.getBoolean(EventPrefKey.CONSENT, false)

    // The curried function lets ap apply it to each deferred value in turn; for example, userInUs
    // true and consent false gives true.
    val lifted = G.pure { userInUs: Boolean ->
      { consent: Boolean ->
        consent or userInUs
      }
    }

    // The cast turns the result of ap back into DeferredEither.
    return G.ap(G.ap(lifted, inUs), storedConsent) as DeferredEither<UnexpectedError, Boolean>
  }

  // As in hasConsent, a failed price lookup counts as not in the US.
  override fun consentRequired(): DeferredEither<UnexpectedError, Boolean> =
    isUserInUs().catchWith { DeferredEither.right(false) }.map { !it }
}
