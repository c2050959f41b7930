/*
 * Serializable countdown entry whose only value is its timestamp.
 */
package com.rensazo.recolor.app.home.old.category

import java.io.Serializable

data class CountDownItem(
  val timestamp: Long
) : Serializable
