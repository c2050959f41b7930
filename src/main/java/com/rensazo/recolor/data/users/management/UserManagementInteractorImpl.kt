/*
 * Decides which moderation notice, if any, the signed-in user should see, and records when one is
 * read. checkModeration gives ModerationSkipped to signed-out users; otherwise it fetches the
 * status with the current user's token and checks a per-message boolean in Prefs, so a warning is
 * returned only while unread. markMessageRead sets that same MessageKey(id) flag to false, then
 * reports the read state to the server.
 */
package com.rensazo.recolor.data.users.management

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putBoolean
import com.rensazo.recolor.domain.auth.extractToken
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
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.MessageKey
import unnamed.UserManagementInteractor
import unnamed.ModerationApi
import unnamed.UserManagementContext

internal class UserManagementInteractorImpl(
  private val userManagementService: ModerationApi,
  private val authInteractor: AuthInteractor,
  private val prefs: Prefs
) : UserManagementInteractor {
  /**
   * Signed-out users get ModerationSkipped without any request to the moderation API.
   */
  override fun checkModeration(): DeferredEither<AppError, ModerationStatus> {
    return if (authInteractor.isSignedIn()) {
      checkModerationStatus()
    } else {
      DeferredEither.right(ModerationSkipped)
    }
  }

  override fun markMessageRead(id: Int): DeferredEither<AppError, Unit> {
    return DeferredEither<AppError, Unit> {
      // The local flag is written before the token is looked up and the server is called.
      prefs.putBoolean(MessageKey(id), false)
      val token = authInteractor.extractToken().fromEither().bind()
      userManagementService.sendUserMessage(token = token, moderationId = id, body = ModerationMessageState(isReadByUser = true))
    }
  }

  private fun checkModerationStatus(): DeferredEither<AppError, ModerationStatus> {
    // A Left from currentUser short-circuits flatMap, so no status request is made.
    val auth = authInteractor.currentUser().fromEither()

    return auth.flatMap { userContext ->
      DeferredEither<AppError, ModerationStatus> {
        val userStatus = userManagementService.fetchModerationStatus(
          token = userContext.token
        ).bind()

        // The stored flag stays true until the warning has been marked as read
        val warningUnread = if (userStatus is WarningMessage) {
          // The default true means a warning whose id was never marked read counts as unread.
          prefs.getBoolean(MessageKey(userStatus.id), true).bind()
        } else {
          null
        } ?: true

        // A ban is always returned; a warning only while unread. For example, after
        // markMessageRead(7), a WarningMessage with id 7 reads the stored false and becomes
        // ModerationSkipped.
        pure(when {
          userStatus is BanMessage -> userStatus
          userStatus is WarningMessage && warningUnread -> userStatus
          userStatus is ModerationOK -> userStatus
          else -> ModerationSkipped
        })
      }
    }
  }
}

/**
 * The user-management API's moderation status, for the signed-in account.
 */
fun createUserManagementInteractor(context: UserManagementContext): UserManagementInteractor =
  UserManagementInteractorImpl(
    context.apiContext.userManagementApi.create(ModerationApi::class.java),
    context.authInteractor,
    context.eventPrefs
  )
