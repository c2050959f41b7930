/*
 * Adds extension helpers on Post for id conversion, a recolor check and like toggling.
 */
@file:JvmName("PostKt")

package com.rensazo.recolor.domain.model

import unnamed.IdConversions

val Post.longId
    get() = IdConversions.toLongId(id)

/**
 * Returns false when libraryItemId is null or contains "scan".
 */
val Post.isRecolorSupported: Boolean
    get() = libraryItemId != null && !libraryItemId.contains("scan")

/**
 * Returns a copy, so likes 5 with like=true gives 6, and like=false gives 4.
 */
fun Post.withLike(like: Boolean) =
        copy(liked = like, likes = likes + (if (like) 1 else -1))
