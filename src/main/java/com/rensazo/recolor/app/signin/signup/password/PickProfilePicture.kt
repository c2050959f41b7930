/*
 * Singleton sign-up password intent with no data; it is an intent but not a navigation.
 */
package com.rensazo.recolor.app.signin.signup.password

object PickProfilePicture : SignUpPasswordIntent()
