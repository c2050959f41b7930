package com.rensazo.recolor.app.ads.state

/** an ad is being loaded */
object AdLoading : AdState()
