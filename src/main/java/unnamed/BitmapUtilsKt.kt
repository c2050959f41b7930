/*
 * Loads an image from a content URI as a downsampled bitmap turned upright, opening the URI three
 * times: bounds only, sampled decode, then the Exif orientation tag. The decoded bitmap and the
 * degrees from orientationTo go to rotateBitmap. compressFormatFor separately maps a file
 * extension to a compression format.
 */
package unnamed

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.InputStream
import kotlin.math.ceil
import kotlin.math.max

/** Picks the [Bitmap.CompressFormat] matching this file's extension, defaulting to JPEG. */
fun File.compressFormatFor(): Bitmap.CompressFormat = when (extension) {
  "png" -> Bitmap.CompressFormat.PNG
  "webp" -> Bitmap.CompressFormat.WEBP_LOSSY
  else -> Bitmap.CompressFormat.JPEG
}

/**
 * Creates a new bitmap over the whole source with a rotation matrix, so for 90 or 270 degrees the
 * result's width and height are swapped.
 */
private fun rotateBitmap(bitmap: Bitmap, rotationDegrees: Float): Bitmap {
  val width = bitmap.width
  val height = bitmap.height

  val m = Matrix()
  m.preRotate(rotationDegrees)

  return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false)
}

/**
 * Exif values other than the four listed, such as the flip and transpose orientations, fall back
 * to 0 and are left uncorrected.
 */
private fun orientationTo(orientation: Int) = when (orientation) {
  ExifInterface.ORIENTATION_NORMAL -> 0f
  ExifInterface.ORIENTATION_ROTATE_90 -> 90f
  ExifInterface.ORIENTATION_ROTATE_180 -> 180f
  ExifInterface.ORIENTATION_ROTATE_270 -> 270f
  else -> 0f
}

/**
 * Decodes [uri] into a Bitmap downsampled toward 2048 px on its longest side and rotates it upright
 * according to its Exif orientation.
 */
fun decodeOrientedBitmap(contentResolver: ContentResolver, uri: Uri): Bitmap {
  // First pass only reads the image dimensions.
  val bounds = contentResolver.openInputStream(uri).use {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeStream(it, null, options)
    options
  }

  // decodeStream returns null for undecodable data, and the cast below then throws.
  val bitmap = contentResolver.openInputStream(uri).use {
    // For 4000x3000, max(1.95, 1.46) rounds up to inSampleSize 2; images at or under 2048 px give
    // 1, a full-size decode.
    val resizeFactor = max(bounds.outWidth / 2048f, bounds.outHeight / 2048f)
    val options = BitmapFactory.Options().apply { inSampleSize = ceil(resizeFactor).toInt() }
    BitmapFactory.decodeStream(it, null, options)
  } as Bitmap

  // Default 1 equals ORIENTATION_NORMAL, so an image without the tag is not rotated.
  val orientation = (contentResolver.openInputStream(uri) as InputStream).use {
    val exif = ExifInterface(it)
    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
  }

  return rotateBitmap(bitmap, orientationTo(orientation))
}
