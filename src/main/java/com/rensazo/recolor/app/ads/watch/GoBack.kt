/*
 * Navigation result that pops the watch-ad dialog's controller.
 */
package com.rensazo.recolor.app.ads.watch

object GoBack : WatchAdNav()
