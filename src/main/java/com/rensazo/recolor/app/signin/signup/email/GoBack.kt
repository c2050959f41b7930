/*
 * Payload-free navigation event for the email step; as an object, every use shares one instance.
 */
package com.rensazo.recolor.app.signin.signup.email

object GoBack: SignUpEmailNav()
