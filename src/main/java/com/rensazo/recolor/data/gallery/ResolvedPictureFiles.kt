package com.rensazo.recolor.data.gallery

import com.rensazo.recolor.domain.model.ColoredPictureData
import java.io.File

/**
 * The picture's progress file (`<its folder>/<base name>.prg`), null when the picture file has no
 * folder: ColoredPictureFilesKt.pictureFile in the extension form its Kotlin callers use.
 */
fun ColoredPictureData<*>.pictureFile(): File? = ColoredPictureFilesKt.pictureFile(this)
