/*
 * Intent to unlock by ad; unlike the navigation events, it is not an UnlockDialogNav.
 */
package com.rensazo.recolor.app.scanner.unlock

object UnlockWithAd : UnlockDialogIntent()
