/*
 * Root sealed type for notification actions, with subtypes confined to this module and package.
 */
package com.rensazo.recolor.domain.model

sealed class NotificationAction
