package com.rensazo.recolor.app.util.arch

import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.home.picturebottomsheet.PictureBottomSheetController
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.notifyme.NotifyMeDialogController
import com.rensazo.recolor.app.scanner.unlock.FreePictureUnlock
import com.rensazo.recolor.app.scanner.unlock.RewardedAdRemoteConfigUnlock
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogController
import com.rensazo.recolor.app.signin.options.SignInOptionsController
import com.rensazo.recolor.app.subscription.SubStatusDialogController
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import com.rensazo.recolor.R.anim as AnimRes
import unnamed.OverlayAnimator
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler as SimpleAnimator
import unnamed.pushTo
import unnamed.replaceWith

// The push helpers of ArchController (JOBS: "pushed by helpers in ArchController.kt"), as extensions
// so that ArchController compiles before the screens they push.

fun ArchController<*, *, *>.pushSignInOptions() = hostRouter?.pushTo(SignInOptionsController(), animator = SimpleAnimator(false))

fun ArchController<*, *, *>.pushPremium(premiumUnlockType: PremiumUnlockType) = hostRouter?.pushTo(
  PremiumController(
    premiumUnlockType
  ),
  animator = SimpleAnimator(false)
)

fun ArchController<*, *, *>.pushSubStatusDialog(subscriptionStatus: SubscriptionStatusResult) = hostRouter?.pushTo(
  SubStatusDialogController(
    subscriptionStatus
  ),
  animator = SimpleAnimator(false)
)

fun ArchController<*, *, *>.pushAdUnlockDialog(itemName: String, rewarded: Boolean = false) = hostRouter?.pushTo(
  UnlockDialogController(if (rewarded) RewardedAdRemoteConfigUnlock(itemName) else FreePictureUnlock(itemName)),
  animator = OverlayAnimator(AnimRes.overlayEnter, AnimRes.dialogExit)
)

fun ArchController<*, *, *>.pushNotifyMeDialog(notificationType: NotificationType = NotificationType.NOTIFY_ME) {
  // Without a provided router the dialog is pushed from this controller itself
  hostRouter?.pushTo(NotifyMeDialogController(notificationType), animator = SimpleAnimator(false)) ?: pushTo(
    NotifyMeDialogController(
      notificationType
    ),
    animator = SimpleAnimator(false)
  )
}

fun ArchController<*, *, *>.pushPictureBottomSheet(pictureId: Long) = hostRouter?.pushTo(
    PictureBottomSheetController(com.rensazo.recolor.domain.model.ColoredPictureId(pictureId)),
    animator = OverlayAnimator(AnimRes.overlayEnter, AnimRes.bottomSheetExit)
  )

/**
 * The editor replaces the current top controller rather than being stacked above it.
 */
fun ArchController<*, *, *>.pushEditor(itemName: String, method: PictureUnlockMethod? = null) = hostRouter?.replaceWith(
  EditorController(LibraryItemName(itemName), method)
)
