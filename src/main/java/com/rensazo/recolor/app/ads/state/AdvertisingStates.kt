package com.rensazo.recolor.app.ads.state

// The states the unlock dialog's presenter (app/scanner/unlock/UnlockDialogPresenter) gives its ad.

/** an ad is being loaded and shown */
object Advertising : AdState()

/** the ad paid its reward; none is pending */
object NoFill : AdState()

/** the ad was closed before its reward, or failed */
object NotWatched : AdState()

/** the ad ended in no known way */
object NoAdLoaded : AdState()
