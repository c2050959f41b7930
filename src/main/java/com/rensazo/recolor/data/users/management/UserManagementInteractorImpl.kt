package com.rensazo.recolor.data.users.management

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putBoolean
import com.rensazo.recolor.domain.auth.extractUserId
import com.rensazo.recolor.domain.auth.isSignedIn
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.BanMessage
import com.rensazo.recolor.domain.model.ModerationMessageState
import com.rensazo.recolor.domain.model.ModerationOK
import com.rensazo.recolor.domain.model.ModerationSkipped
import com.rensazo.recolor.domain.model.ModerationStatus
import com.rensazo.recolor.domain.model.WarningMessage
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.util.functional.deferredeither.rightAsync
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.MessageKey
import unnamed.UserManagementInteractor
import unnamed.UserManagementService
import unnamed.toModerationRequest

internal class UserManagementInteractorImpl(
  private val userManagementService: UserManagementService,
  private val authInteractor: AuthInteractor,
  private val prefs: Prefs
) : UserManagementInteractor {
  override fun checkModeration(): DeferredEither<AppError, ModerationStatus> {
    return if (authInteractor.isSignedIn()) {
      checkModerationStatus()
    } else {
      // Signed-out users get no status request; the result is skipped rather than an error.
      DeferredEither.pureRight(ModerationSkipped)
    }
  }

  override fun markMessageRead(id: Int): DeferredEither<AppError, Unit> {
    return DeferredEither.comprehension {
      // The flag is cleared before the user id and the service call, so if either fails the
      // warning is still hidden on this device.
      prefs.putBoolean(key = MessageKey(id), value = false)
      val userId = fromEither(authInteractor.extractUserId()).bind()
      userManagementService.markMessageRead(uid = userId, messageId = id, body = ModerationMessageState(read = true)).bind()
    }
  }

  private fun checkModerationStatus(): DeferredEither<AppError, ModerationStatus> {
    // The current user is lifted into a right value so the status request can be chained onto it.
    val auth = authInteractor.currentUser().rightAsync()

    return auth.flatMap { userContext ->
      DeferredEither.comprehension {
        val userStatus = userManagementService.checkStatus(
          request = userContext.toModerationRequest()
        ).bind()

        // The stored flag stays true until the warning has been marked as read
        val warningUnread = if (userStatus is WarningMessage) {
          // A warning with no stored flag counts as unread.
          prefs.getBoolean(key = MessageKey(userStatus.id), default = true).bind()
        } else {
          // Non-warning statuses end up as true here, but only the WarningMessage branch reads
          // this value.
          null
        } ?: true

        when {
          userStatus is BanMessage -> userStatus
          // Once a warning has been read locally, it falls through to ModerationSkipped instead of
          // being shown again.
          userStatus is WarningMessage && warningUnread -> userStatus
          userStatus is ModerationOK -> userStatus
          else -> ModerationSkipped
        }
      }
    }
  }
}
