/*
 * Stateless singleton case of ConditionalNotificationTarget, so one shared instance is enough.
 */
package com.rensazo.recolor.domain.model

object Gallery : ConditionalNotificationTarget()
