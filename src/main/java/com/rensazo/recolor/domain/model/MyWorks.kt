/*
 * Declares MyWorks as a single shared ConditionalNotificationTarget that has no fields of its own.
 */
package com.rensazo.recolor.domain.model

object MyWorks: ConditionalNotificationTarget()
