package unnamed

import android.content.Intent

/**
 * What a sign-up screen's picture request starts.
 */
object RequestOptions {
  /** The standard request: an image from the device's content (pickProfilePictureInput). */
  fun standard(): Intent = pickProfilePictureInput()
}
