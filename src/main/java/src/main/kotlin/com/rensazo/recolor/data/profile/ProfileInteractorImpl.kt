/*
 * Saves profile changes for the signed-in user by taking the current user context from
 * AuthInteractor, lifting it into a DeferredEither and chaining it into the Retrofit save call.
 */
package com.rensazo.recolor.data.profile

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UpdateUser
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.profile.ProfileInteractor

internal class ProfileInteractorImpl(
  private val profileService: ProfileRetrofitService,
  private val authInteractor: AuthInteractor
) : ProfileInteractor {
  /**
   * The token and user id both come from that context, so the caller supplies only the fields to
   * update.
   */
  override fun save(user: UpdateUser): DeferredEither<AppError, Unit> =
    authInteractor.currentUser()
      .fromEither()
      .flatMap { context -> profileService.save(context.token, context.userId, user) }
}
