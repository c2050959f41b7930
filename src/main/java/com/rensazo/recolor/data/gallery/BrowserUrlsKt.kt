/*
 * Builds web links for posts and users as Readers over AppContext, so webContentBaseUrl is read
 * from the context only when the Reader runs.
 */
@file:JvmName("BrowserUrlsKt")

package com.rensazo.recolor.data.gallery

import unnamed.AppContext
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

fun browserUrlForPost(postAuthorId: String, postId: String): Reader<AppContext, String> = reading {
    "$webContentBaseUrl/picture?uid=$postAuthorId&pid=$postId"
}

/**
 * Delegates to browserUrlForPost, so this link and one built from raw author and post ids have the
 * same form.
 */
fun Post.getBrowserUrl(): Reader<AppContext, String> =
        browserUrlForPost(authorId, id)

fun User.getBrowserUrl(): Reader<AppContext, String> = reading {
    "$webContentBaseUrl/user?uid=${this@getBrowserUrl.id}"
}
