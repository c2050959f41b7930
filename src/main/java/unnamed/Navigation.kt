/*
 * Callers branch on the two cases, and only Notification carries data, the tapped
 * GalleryNotification.
 */
package unnamed

import com.rensazo.recolor.domain.model.GalleryNotification

/**
 * Where the notification timeline leads: a tapped notification, or the sign-in options.
 */
sealed class Navigation {
  class Notification(val event: GalleryNotification) : Navigation()
  object SignIn : Navigation()
}
