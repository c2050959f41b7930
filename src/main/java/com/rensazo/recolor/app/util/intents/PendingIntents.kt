/*
 * Wraps an explicit activity intent from intentFor into a PendingIntent, by default with request
 * code 0 and FLAG_UPDATE_CURRENT, which overwrites the extras of a matching existing one.
 */
package com.rensazo.recolor.app.util.intents

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.activityIntent(
  requestCode: Int = 0,
  flags: Int = PendingIntent.FLAG_UPDATE_CURRENT,
  intentBlock: Intent.() -> Unit = {}
): PendingIntent = PendingIntent.getActivity(this, requestCode, intentFor<T>(intentBlock), flags)
