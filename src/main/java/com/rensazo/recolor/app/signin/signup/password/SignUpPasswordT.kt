/*
 * Alias naming Any for the sign-up password screen, so any non-null value fits.
 */
package com.rensazo.recolor.app.signin.signup.password

typealias SignUpPasswordT = Any
