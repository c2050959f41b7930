/*
 * Gift is the GiftResult case that carries a granted amount of credits.
 */
package com.rensazo.recolor.domain.retention

data class Gift(val credits: Long) : GiftResult()
