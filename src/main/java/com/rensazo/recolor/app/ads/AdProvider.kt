/*
 * Declares what a host activity must supply for ads and rewards.
 */
package com.rensazo.recolor.app.ads

import com.rensazo.recolor.app.retention.RetentionContext

interface AdProvider {
  val retentionContext: RetentionContext
  fun loadRewardedVideoAd()
  fun adManager(): AdManager
}
