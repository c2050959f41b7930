package com.rensazo.recolor.data.data.json

import com.rensazo.recolor.domain.model.Post
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import unnamed.Stubs

/**
 * One-way mapping from PostJson to the domain Post.
 */
object PostJsonAdapter {
    @FromJson
    fun fromJson(json: PostJson) = Post(
        key = json.key,
        entryAuthorUID = json.entryAuthorUID,
        entryAuthorProfilePicture = json.entryAuthorProfilePicture,
        entryAuthorDisplayName = json.entryAuthorDisplayName,
        entryGalleryArtURL = json.entryGalleryArtURL,
        entryGalleryTimestamp = json.entryGalleryTimestamp,
        entryGalleryLikeCount = json.entryGalleryLikeCount,
        commentCount = json.commentCount,
        isLiked = json.liked,
        entryLibraryItem = json.entryLibraryItem
    )

    // Serializing posts is not supported
    @ToJson
    fun toJson(post: Post): PostJson = Stubs.notImplemented()
}
