/*
 * Raw gallery post as read from JSON. Fields without defaults must be present; liked falls back to
 * false and entryLibraryItem to null.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PostJson(
        val entryAuthorUID: String,
        val entryAuthorDisplayName: String,
        val entryAuthorProfilePicture: String,
        val entryGalleryArtURL: String,
        val key: String,
        val commentCount: Int,
        val entryGalleryTimestamp: Long,
        val entryGalleryLikeCount: Int,
        val liked: Boolean = false,
        val entryLibraryItem: String? = null
)
