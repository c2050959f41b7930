/*
 * Sign-up state that carries an optional profile picture URI, which stays null until one is given.
 */
package com.rensazo.recolor.app.signin.signup

import android.net.Uri

data class SignUpState(val profilePictureUri: Uri? = null)
