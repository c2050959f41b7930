package com.rensazo.recolor.data.moderation

import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.data.keyed.KeyedDataSource
import com.rensazo.recolor.domain.moderation.ModerationRepo
import kotlinx.coroutines.Dispatchers.Unconfined
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.MinimalUser

private class ModerationRepoImpl(private val moderationService: ModerationRetrofitService, private val authInteractor: AuthInteractor): ModerationRepo {
  // Each request first resolves the current user context, then asks the service for that user's blocked users
  override fun blocked() = KeyedDataSource<String, AppError, MinimalUser>(Unconfined) { next: String? ->
    // If the user context fails, flatMap passes that failure on and the service is never called.
    // The key from the source goes to the service unchanged with the token and user id.
    authInteractor.currentUser().fromEither().flatMap { context ->
      moderationService.blocked(context.token, context.userId, next)
    }
  }
}
