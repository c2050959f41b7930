package com.rensazo.recolor.app

import android.app.Activity
import com.rensazo.recolor.app.finalize.FinalizePresenterKt.currentVersionCode
import com.rensazo.recolor.app.util.view.dialogs.paywallDialog as messageDialog
import com.rensazo.recolor.app.util.view.dialogs.yesNoDialog
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.app.util.intents.playStoreIntent as createStoreIntent

// True when the installed version code is 0 or at least the remote minimum, i.e. no update is forced.
fun isForceUpdateRequired(remoteConfigRepo: RemoteConfigRepo): Boolean {
  // A version code of 0 skips the check, so builds without a real version code are never blocked.
  val minVersion = remoteConfigRepo.getConfig().getMinVersionCode()
  val currentVersion = currentVersionCode()
  return (currentVersion == 0 || currentVersion >= minVersion)
}

private fun RemoteConfigRepo.getConfig() = config()

/**
 * The remote minimum in currentVersionCode's form (major * 10000 + minor * 100 + patch): its version
 * code suffix (major * 1000000 + minor * 10000 + patch * 100 + build) without the build.
 */
private fun RemoteConfig.getMinVersionCode() = minimumVersionCodeSuffix / 100

/**
 * Not cancelable, and both buttons end the task, so the user can only update or leave.
 */
fun Activity.showForceUpdateDialog() = yesNoDialog(
  R.string.forceUpdateTitle,
  R.string.forceUpdateMessage,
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
