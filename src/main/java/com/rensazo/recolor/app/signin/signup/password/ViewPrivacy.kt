/*
 * Singleton sign-up password navigation with no payload, so every use shares one instance.
 */
package com.rensazo.recolor.app.signin.signup.password

object ViewPrivacy : SignUpPasswordNav()
