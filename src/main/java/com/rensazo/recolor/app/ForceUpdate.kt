package com.rensazo.recolor.app

import android.app.Activity
import com.rensazo.recolor.app.finalize.currentVersionCode
import com.rensazo.recolor.app.util.view.dialogs.paywallDialog as messageDialog
import com.rensazo.recolor.app.util.view.dialogs.yesNoDialog
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.app.util.intents.playStoreIntent as createStoreIntent

// True when the installed version code is 0 or at least the remote minimum, i.e. no update is forced.
fun isForceUpdateRequired(remoteConfigRepo: RemoteConfigRepo): Boolean {
  // A version code of 0 skips the check, so builds without a real version code are never blocked.
  val minVersion = remoteConfigRepo.config().minimumVersionCodeSuffix
  val currentVersion = currentVersionCode()
  return (currentVersion == 0 || currentVersion >= minVersion)
}

/**
 * Not cancelable, and both buttons end the task, so the user can only update or leave.
 */
fun Activity.showForceUpdateDialog() = yesNoDialog(
  R.string.forceUpdateMessage,
  R.string.forceUpdateTitle,
  cancelable = false,
  onYes = {
    startActivity(createStoreIntent())
    finishAndRemoveTask()
  },
  onNo = { finishAndRemoveTask() }
).show()

fun Activity.showPaywallDialogWithMessage(
  title: String,
  message: String,
  positive: String,
  negative: String
) {
   // Declining closes this activity and every activity below it in the same affinity.
   messageDialog(
    message,
    title,
    positive,
    negative,
    onNo = {
      finishAffinity()
    }
  ).show()
}
