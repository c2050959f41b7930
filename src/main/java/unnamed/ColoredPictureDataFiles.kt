/*
 * Turns a picture's documentPath into a File and into a bare file name; the JvmName makes Java see
 * these as ColoredPictureDataFiles statics.
 */
@file:JvmName("ColoredPictureDataFiles")

package unnamed

import com.rensazo.recolor.domain.model.ColoredPictureData
import java.io.File

/** The picture's document as a file (its path as kept, relative or resolved). */
val ColoredPictureData<*>.pictureFile: File
  get() = (documentPath as? FilePath)?.let { File(it.value) } ?: File(documentPath.toString())

val ColoredPictureData<*>.pictureName: FilePath
  get() = FilePath(pictureFile.name)
