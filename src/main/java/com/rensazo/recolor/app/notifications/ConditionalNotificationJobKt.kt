/*
 * Private constants naming a conditional notification id and its channel.
 */
package com.rensazo.recolor.app.notifications

private const val ID = 366386
private const val CONDITIONAL_CHANNEL_ID = "conditional"
private const val CONDITIONAL_CHANNEL_NAME = "Conditional"
