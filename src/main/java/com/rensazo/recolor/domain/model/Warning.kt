/*
 * A NotificationAction that carries only a warning message string.
 */
package com.rensazo.recolor.domain.model

data class Warning(val message: String) : NotificationAction()
