/*
 * Payload-free navigation event for the display-name step; as an object, every use shares one
 * instance.
 */
package com.rensazo.recolor.app.signin.signup.displayname

object GoBack: SignUpDisplayNameNav()
