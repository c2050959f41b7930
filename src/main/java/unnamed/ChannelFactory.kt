/*
 * Wraps the NotificationChannel constructor; importance is one of NotificationManager's
 * IMPORTANCE_ constants.
 */
package unnamed

import android.app.NotificationChannel
import androidx.annotation.RequiresApi

/** Builds a notification channel (API 26+); the caller registers it with the NotificationManager. */
object ChannelFactory {
  @RequiresApi(26)
  fun create(id: String, name: String, importance: Int): NotificationChannel = NotificationChannel(id, name, importance)
}
