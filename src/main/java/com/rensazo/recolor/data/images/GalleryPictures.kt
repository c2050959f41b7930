/*
 * Decodes a gallery image from a content Uri at reduced resolution and turns it upright. Three
 * streams are opened in turn, because each read uses up its stream: first the bounds alone, then
 * the subsampled pixels, then the EXIF orientation, which is applied as a rotation.
 */
package com.rensazo.recolor.data.images

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import kotlin.math.ceil
import kotlin.math.max

fun loadGalleryPictureBitmap(contentResolver: ContentResolver, uri: Uri): Bitmap {
  val bitmapOptions = contentResolver.openInputStream(uri).use { iStream ->
    BitmapFactory.Options().apply {
      inJustDecodeBounds = true
      BitmapFactory.decodeStream(iStream, null, this)
    }
  }

  // This is the larger side's ratio to MAX_TEXTURE, rounded up, so a 5000x3000 image gives
  // ceil(2.44) = 3.
  val sampleSize = ceil(max(bitmapOptions.outWidth / MAX_TEXTURE, bitmapOptions.outHeight / MAX_TEXTURE))

  val bm: Bitmap = contentResolver.openInputStream(uri).use { isToRead ->
    val options = BitmapFactory.Options().apply {
      // Rounds up to a power of two and never goes below 1: 3 becomes 5, whose highest bit is 4.
      inSampleSize = (sampleSize.toInt() * 2 - 1).coerceAtLeast(1).takeHighestOneBit()
    }

    BitmapFactory.decodeStream(isToRead, null, options)
  }

  val orientation = contentResolver.openInputStream(uri).use { isToReadOrientation ->
    ExifInterface(isToReadOrientation).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
  }

  val rotation = orientation.orientationToDegrees()

  return bm.convert(rotation)
}

private const val MAX_TEXTURE = 2048f

private fun Bitmap.convert(rotation: Float): Bitmap {
  val w = width
  val h = height
  val matrix = Matrix().apply {
    preRotate(rotation)
  }
  return Bitmap.createBitmap(this, 0, 0, w, h, matrix, false)
}

/**
 * Flipped and transposed orientations fall through to 0 degrees.
 */
private fun Int.orientationToDegrees(): Float = when (this) {
  ExifInterface.ORIENTATION_ROTATE_90 -> 90f
  ExifInterface.ORIENTATION_ROTATE_180 -> 180f
  ExifInterface.ORIENTATION_ROTATE_270 -> 270f
  else -> 0f
}
