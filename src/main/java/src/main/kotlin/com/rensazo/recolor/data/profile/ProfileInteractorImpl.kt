package com.rensazo.recolor.data.profile

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UpdateUser
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.pureRight
import unnamed.AuthInteractor
import com.rensazo.recolor.data.profile.ProfileInteractor
import unnamed.ProfileService

internal class ProfileInteractorImpl(
  private val profileService: ProfileService,
  private val authInteractor: AuthInteractor
) : ProfileInteractor {
  /**
   * The user context is read once, when save is called, and its token and user id go into the
   * profile update; any failure of the update is passed through.
   */
  override fun save(user: UpdateUser): DeferredEither<AppError, Unit> =
    authInteractor.userContext()
      .pureRight()
      .flatMap { context -> profileService.updateProfile(context.token, context.userId, user) }
}
