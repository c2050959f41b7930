/*
 * Navigation pairing the password with a profile picture Uri, which may be null.
 */
package com.rensazo.recolor.app.signin.signup.password

import android.net.Uri

data class SelectPasswordNav(val password: String, val profilePictureUri: Uri?) : SignUpPasswordNav()
