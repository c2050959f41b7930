/*
 * JSON form holding the uid, pid and progressData strings for a ProgressDataRequest.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProgressDataRequestJson(
    val uid: String,
    val pid: String,
    val progressData: String
)
