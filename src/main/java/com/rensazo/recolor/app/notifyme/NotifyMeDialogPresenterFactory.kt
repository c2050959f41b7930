package com.rensazo.recolor.app.notifyme

import com.rensazo.recolor.app.RecolorApplication
import unnamed.NotifyMeDialogContext
import unnamed.PublishAvailabilityScheduler

/**
 * The notify-me dialog's presenter over the app's repos (NotifyMeDialogContext) and the publish-availability
 * notification job (PublishAvailabilityScheduler, which asks the app's context about exact alarms).
 */
fun createNotifyMeDialogPresenter(context: NotifyMeDialogContext, notificationType: NotificationType) =
  NotifyMeDialogPresenter(
    context.settingsRepo,
    context.billingRepo,
    context.userRestrictionsRepo,
    PublishAvailabilityScheduler(RecolorApplication.getContext()),
    notificationType
  )

