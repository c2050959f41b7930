/*
 * Navigation event carrying the display name together with a profile picture URI that may be null.
 */
package com.rensazo.recolor.app.signin.signup.displayname

import android.net.Uri

data class SelectDisplayNameNav(val displayName: String, val profilePictureUri: Uri?): SignUpDisplayNameNav()
