/*
 * Rebuilds a LibraryNotification from a scheduled job's extras bundle by reading the keys the
 * scheduler writes when it creates each notification job.
 */
package com.rensazo.recolor.app.notifications

import com.evernote.android.job.util.support.PersistableBundleCompat
import com.rensazo.recolor.domain.model.LibraryNotification

private const val NOTIFICATION_MESSAGE_KEY: String = "notificationMessage"

private const val NOTIFICATION_TIME_MILLIS_KEY: String = "notificationTimeMillis"

internal fun PersistableBundleCompat.toLibraryNotification(): LibraryNotification {
  // A missing time key yields 0 and a missing message key yields an empty message.
  val time = getLong(NOTIFICATION_TIME_MILLIS_KEY, 0)
  val message = getString(NOTIFICATION_MESSAGE_KEY, "")

  return LibraryNotification(time, message)
}
