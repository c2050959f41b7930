/*
 * Holds one post's author, art, timestamp, like and comment counts, and liked flag.
 */
package com.rensazo.recolor.domain.model

import java.io.Serializable

/**
 * Every field is a String, number or Boolean, which keeps Java serialization working;
 * libraryItemId defaults to null.
 */
data class Post(
        val id: String,
        val authorId: String,
        val profilePictureUrl: String?,
        val displayName: String,
        val artUrl: String,
        val timestamp: Long,
        val likes: Int,
        val comments: Int,
        val liked: Boolean,
        val libraryItemId: String? = null,
) : Serializable
