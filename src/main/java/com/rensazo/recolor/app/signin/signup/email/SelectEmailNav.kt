/*
 * Navigation event carrying the email together with a profile picture URI that may be null.
 */
package com.rensazo.recolor.app.signin.signup.email

import android.net.Uri

data class SelectEmailNav(val email: String, val profilePictureUri: Uri?): SignUpEmailNav()
