/*
 * Sealed root of watch-ad intents; navigation results are also intents.
 */
package com.rensazo.recolor.app.ads.watch

sealed class WatchAdIntent
