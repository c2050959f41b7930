/*
 * Holds the drawable resource id of the status-bar icon the sync notifications show.
 */
package unnamed

import com.rensazo.recolor.R

/** Icons of the Drive sync's notifications. */
object DriveIcons {
  val smallIcon: Int = R.drawable.ic_status_bar_notification
}
