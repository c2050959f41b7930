/*
 * Ad result carrying a reward amount and its type label.
 */
package com.rensazo.recolor.domain.ads

class Reward(val value: Long, val type: String) : AdResult()
