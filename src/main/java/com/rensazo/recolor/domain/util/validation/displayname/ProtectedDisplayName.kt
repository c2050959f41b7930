/*
 * Rejection for a trimmed name matching a reserved name in any case.
 */
package com.rensazo.recolor.domain.util.validation.displayname

object ProtectedDisplayName: DisplayNameError()
