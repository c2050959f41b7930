/*
 * Boolean parameter; Eq tests it, and false sorts before true.
 */
package com.rensazo.recolor.domain.notifications.conditions

object IsRegistered : BooleanParameter()
