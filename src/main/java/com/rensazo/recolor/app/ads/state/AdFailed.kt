package com.rensazo.recolor.app.ads.state

/** an ad couldn't be loaded */
object AdFailed : AdState()
