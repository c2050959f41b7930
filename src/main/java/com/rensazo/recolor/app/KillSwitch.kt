/*
 * Checks this build's version suffix against a remotely configured minimum. It also offers a
 * dialog in which either answer ends the task, and the positive answer opens the store first.
 */
package com.rensazo.recolor.app

import android.app.Activity
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.intents.playStoreIntent
import com.rensazo.recolor.app.util.view.dialogs.yesNoDialog
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.remoteconfig.versionCodeSuffix

// 105020299 is this build's version code
fun isAppVersionValid(remoteConfigRepo: RemoteConfigRepo): Boolean =
  remoteConfigRepo.config().minimumVersionCodeSuffix <= versionCodeSuffix(105020299)

fun Activity.showKillSwitchDialog() =
  yesNoDialog(
    R.string.killSwitchTitle,
    R.string.killSwitchMessage,
    false,
    false,
    {
      startActivity(
        playStoreIntent()
      )

      // The store intent is started before the task is finished, so the app closes while the store
      // takes over.
      finishAndRemoveTask()
    },
    { finishAndRemoveTask() }
  )
    .show()
