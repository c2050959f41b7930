/*
 * Plain holder for limit, available and moreTime, with no JsonClass annotation.
 */
package com.rensazo.recolor.data.data.json

class PostRestrictionsJson(
  val limit: Int,
  val available: Int,
  val moreTime: Long
)
