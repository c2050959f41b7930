/*
 * Another payload-free navigation event for the display-name step, also sharing a single instance.
 */
package com.rensazo.recolor.app.signin.signup.displayname

object ViewPrivacy: SignUpDisplayNameNav()
