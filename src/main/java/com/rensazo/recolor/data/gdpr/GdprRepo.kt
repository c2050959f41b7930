/*
 * Interface for storing the GDPR consent flag and asking whether consent exists or is required.
 * Every call is deferred and fails only with UnexpectedError.
 */
package com.rensazo.recolor.data.gdpr

import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * The GDPR consent kept in the event prefs (GdprRepoImpl).
 */
interface GdprRepo {
  fun setConsent(consent: Boolean): DeferredEither<UnexpectedError, Unit>

  /**
   * A stored consent, or a user in the US (who needs none).
   */
  fun hasConsent(): DeferredEither<UnexpectedError, Boolean>

  /**
   * Whether the user is one who has to consent (not in the US), consented or not.
   */
  fun consentRequired(): DeferredEither<UnexpectedError, Boolean>
}
