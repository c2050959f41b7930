/*
 * A NotificationUserAction variant whose only data is the userId it overrides.
 */
package com.rensazo.recolor.domain.model

data class Followed(override val userId: String) : NotificationUserAction()
