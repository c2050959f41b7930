/*
 * Sign-up state holding an optional profile picture Uri, null by default.
 */
package unnamed

import android.net.Uri

data class SignUpState(
    val profilePictureUri: Uri? = null
)
