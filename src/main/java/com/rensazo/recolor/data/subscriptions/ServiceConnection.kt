package com.rensazo.recolor.data.subscriptions

/** Whether the store connection was set up (the probe answered). */
internal fun BillingClientWrapper.isServiceConnected() = productDetailsSupported != null
