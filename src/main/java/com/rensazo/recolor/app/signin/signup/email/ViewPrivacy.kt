/*
 * Another payload-free navigation event for the email step, also sharing a single instance.
 */
package com.rensazo.recolor.app.signin.signup.email

object ViewPrivacy: SignUpEmailNav()
