/*
 * Sealed base for stateless target objects, letting a when over them cover every case.
 */
package com.rensazo.recolor.domain.model

sealed class ConditionalNotificationTarget
