/*
 * Ad-button navigation result; the controller then marks the ad shown.
 */
package com.rensazo.recolor.app.ads.watch

object WatchAd : WatchAdNav()
