/*
 * Payload-free email intent that is not a navigation event, since it extends the intent root
 * directly.
 */
package com.rensazo.recolor.app.signin.signup.email

object PickProfilePicture: SignUpEmailIntent()
