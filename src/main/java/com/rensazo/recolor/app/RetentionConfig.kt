/*
 * Reports gifts as disabled for every scheduler, whatever its state.
 */
package com.rensazo.recolor.app

import com.rensazo.recolor.data.retention.GiftNotificationScheduler

val GiftNotificationScheduler.areGiftsEnabled: Boolean
  get() = false
