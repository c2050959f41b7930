/*
 * Wraps a picture path held as a file Uri string and turns a picture's thumbnail path back into a
 * File. createFile only delegates to thumbnailFile.
 */
package unnamed

import android.net.Uri
import com.rensazo.recolor.domain.model.ColoredPictureData
import java.io.File
import java.io.Serializable

/** A picture's document or thumbnail path as a file Uri string (the editor's DrawingView reads it). */
data class DocumentPath(val value: String) : Serializable

/** The files of a picture given by [DocumentPath]s. */
object ColoredPictureFileFactory {
  /** The picture's thumbnail file, which the editor writes after saving its progress. */
  fun createFile(picture: ColoredPictureData<DocumentPath>): File = thumbnailFile(picture)
}

fun thumbnailFile(picture: ColoredPictureData<DocumentPath>): File = File(Uri.parse(picture.thumbnailPath.value).path!!)
