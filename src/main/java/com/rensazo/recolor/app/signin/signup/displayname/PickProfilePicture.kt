/*
 * Payload-free display-name intent that is not a navigation event, since it extends the intent
 * root directly.
 */
package com.rensazo.recolor.app.signin.signup.displayname

object PickProfilePicture: SignUpDisplayNameIntent()
