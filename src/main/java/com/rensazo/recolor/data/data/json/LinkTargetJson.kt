/*
 * Raw Moshi form of a link target: type tag plus URL.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LinkTargetJson(val type: String, val url: String)
