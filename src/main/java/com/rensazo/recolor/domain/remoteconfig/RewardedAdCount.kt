/*
 * Per-category count, where count defaults to 0 if the JSON omits it.
 */
package com.rensazo.recolor.domain.remoteconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardedAdCount(val category: String, val count: Int = 0)
