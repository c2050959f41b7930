/*
 * Runs checks on an ArchController as DeferredEither computations: each reads a result from the
 * RecolorApplication's interactors, binds it, then launches work on the main dispatcher to push a
 * dialog or screen, and ends with pure(Unit). The launch is not joined, so the returned
 * computation can finish before that UI work runs. checkAccountLocked is checkModeratorMessage
 * with dismissSignIn left false.
 */
package com.rensazo.recolor.app.moderator

import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.premium.WelcomeSubscription
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.domain.model.ModerationSkipped
import com.rensazo.recolor.domain.model.UserMessage
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.PushOptions
import com.rensazo.recolor.app.signin.dismissSignIn as exitSignIn
import unnamed.getHasAccess
import unnamed.pushDialog

/**
 * dismissSignIn is read only when the status is neither UserMessage nor ModerationSkipped; with
 * the default false, that branch does nothing.
 */
fun ArchController<*, *, *>.checkModeratorMessage(dismissSignIn: Boolean = false): DeferredEither<Any, Unit> {
  return DeferredEither {
    // The !! throws if the controller has no application context at this point.
    val moderationModel = (this@checkModeratorMessage.applicationContext!! as RecolorApplication)
      .userManagementInteractor.checkModeration()

    val status = bind(moderationModel)

    this@checkModeratorMessage.launch(Dispatchers.Main) {
      when (status) {
        is UserMessage -> {
          this@checkModeratorMessage.pushDialog(ModeratorDialogController(status), options = PushOptions(false))
        }
        is ModerationSkipped -> {}

        else -> {
          // Only leave the sign-in flow when the caller asked for it
          this@checkModeratorMessage.router.takeIf { dismissSignIn }?.exitSignIn()
        }
      }
    }

    pure(Unit)
  }
}

fun ArchController<*, *, *>.checkPaywall(hasUsedTrial: Boolean): DeferredEither<Any, Unit> =
  DeferredEither {
    val hasAccessModel = (this@checkPaywall.applicationContext!! as RecolorApplication).homeContext
      .getHasAccess((this@checkPaywall.applicationContext!! as RecolorApplication).isReady)

    // hasUsedTrial goes to the function that getHasAccess builds from the application's isReady;
    // only a true result pushes WelcomeSubscription.
    val hasAccess = bind(hasAccessModel(hasUsedTrial))

    if (hasAccess) {
      this@checkPaywall.launch(Dispatchers.Main) {
        this@checkPaywall.pushPremium(WelcomeSubscription)
      }
    }

    pure(Unit)
  }

/**
 * A locked (moderated) account is told so on the screens where it would post: the moderator's
 * message for this user, if any, is shown.
 */
fun ArchController<*, *, *>.checkAccountLocked(): DeferredEither<Any, Unit> = checkModeratorMessage()
