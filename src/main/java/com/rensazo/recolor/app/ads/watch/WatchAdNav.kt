/*
 * Navigation results; being intents too, the UI routes them directly.
 */
package com.rensazo.recolor.app.ads.watch

sealed class WatchAdNav : WatchAdIntent()
