/*
 * Describes a post submission; progressFile is null when the caller omits it.
 */
package com.rensazo.recolor.domain.model

import java.io.File

data class SubmitPost(
    val itemName: LibraryItemName,
    val pictureId: ColoredPictureId,
    val thumbnailUrl: String,
    val progressFile: File? = null
)
