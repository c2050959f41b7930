/*
 * Builds a SubmitPost from any ColoredPictureData, reusing its itemName and id.
 */
@file:JvmName("SubmitPostKt")

package com.rensazo.recolor.domain.model

import java.io.File

fun ColoredPictureData<*>.toSubmission(thumbnailUrl: String, progressFile: File?) =
    SubmitPost(itemName, id, thumbnailUrl, progressFile)
