package com.rensazo.recolor.data.moderation

import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.toDeferredEither
import unnamed.AuthInteractor
import com.rensazo.recolor.data.moderation.ModerationRepo
import unnamed.ModerationService
import unnamed.pagedSource

private class ModerationRepoImpl(private val moderationService: ModerationService, private val authInteractor: AuthInteractor): ModerationRepo {
  // Each request first resolves the current user context, then asks the service for that user's blocked users
  override fun blocked() = pagedSource {
    // If the user context fails, flatMap passes that failure on and the service is never called.
    // The `it` from pagedSource goes to the service unchanged with the token and user id.
    authInteractor.userContext().toDeferredEither().flatMap { context ->
      moderationService.blocked(context.token, context.userId, it)
    }
  }
}
