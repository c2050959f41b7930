/*
 * Turns raw posts into domain posts by renaming each field one to one, with key becoming the post
 * id.
 */
package com.rensazo.recolor.data.data.json

import com.rensazo.recolor.domain.model.Post
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import unnamed.unsupported

object PostJsonAdapter {
    /**
     * Defaults from the raw post pass straight through, so a missing liked flag gives false and a
     * missing library item gives null.
     */
    @FromJson
    fun fromJson(json: PostJson) = Post(
        id = json.key,
        authorId = json.entryAuthorUID,
        profilePictureUrl = json.entryAuthorProfilePicture,
        displayName = json.entryAuthorDisplayName,
        artUrl = json.entryGalleryArtURL,
        timestamp = json.entryGalleryTimestamp,
        likes = json.entryGalleryLikeCount,
        comments = json.commentCount,
        liked = json.liked,
        libraryItemId = json.entryLibraryItem
    )

    // Serializing posts is not supported
    @ToJson
    fun toJson(post: Post): PostJson = unsupported()
}
