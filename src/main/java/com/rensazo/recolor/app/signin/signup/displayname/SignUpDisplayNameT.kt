/*
 * Alias for Mvi parameterised with the display-name state and the display-name intent root.
 */
package com.rensazo.recolor.app.signin.signup.displayname

typealias SignUpDisplayNameT = Mvi<SignUpDisplayNameState, SignUpDisplayNameIntent>
