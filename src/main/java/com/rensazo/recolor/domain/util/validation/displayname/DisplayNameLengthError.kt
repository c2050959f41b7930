/*
 * Rejection when the trimmed name is outside 5 to 26 characters.
 */
package com.rensazo.recolor.domain.util.validation.displayname

object DisplayNameLengthError: DisplayNameError()
