/*
 * Builds a square JPEG thumbnail from an image Uri, or returns null. resizeProfilePicture reads
 * the bounds and decodes with power-of-two subsampling, scaleCenterCrop fills a dimension-sized
 * square from that bitmap, and profilePictureThumbnail compresses the result.
 */
package com.rensazo.recolor.data.images

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.math.floor
import kotlin.math.max

fun profilePictureThumbnail(
    contentResolver: ContentResolver,
    uri: Uri,
    dimension: Int = DEFAULT_DIMENSION,
    quality: Int = DEFAULT_QUALITY
): ByteArray? = resizeProfilePicture(contentResolver, uri, dimension)?.let { source ->
  scaleCenterCrop(source, dimension)
}?.let { scaled ->
  ByteArrayOutputStream().use { baos -> scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos); baos.toByteArray() }
}

private const val DEFAULT_DIMENSION = 256
private const val DEFAULT_QUALITY = 80

private fun scaleCenterCrop(
    source: Bitmap,
    dimension: Int = DEFAULT_DIMENSION
): Bitmap? {
  val sourceWidth = source.width
  val sourceHeight = source.height

  val xScale = dimension.toFloat() / sourceWidth
  val yScale = dimension.toFloat() / sourceHeight
  // The larger factor makes the shorter side fill the square. For 400x300 into 256 the scale is
  // 0.853, so a 341x256 image is drawn from left -42.7 and the overflow is cut off on both sides.
  val scale = max(xScale, yScale)

  val scaledWidth = scale * sourceWidth
  val scaledHeight = scale * sourceHeight

  val left = (dimension - scaledWidth) / 2
  val top = (dimension - scaledHeight) / 2

  val scaledBitmap = Bitmap.createBitmap(dimension, dimension, source.config)

  val targetRect = RectF(left, top, left + scaledWidth, top + scaledHeight)

  Canvas(scaledBitmap).drawBitmap(source, null, targetRect, null)

  return scaledBitmap
}

private fun resizeProfilePicture(
    contentResolver: ContentResolver,
    uri: Uri,
    dimension: Int = DEFAULT_DIMENSION
): Bitmap? {
  val bounds = try {
    contentResolver.openInputStream(uri).use { iStream ->
      BitmapFactory.Options().run {
        inJustDecodeBounds = true
        inPreferredConfig = Bitmap.Config.ARGB_8888
        BitmapFactory.decodeStream(iStream, null, this)
        this
      }
    }
  } catch (e: IOException) {
    // An IOException while reading the bounds yields no thumbnail.
    return null
  }

  // BitmapFactory reports -1 for the size when the stream can't be decoded as an image.
  if (bounds.outWidth < 0 || bounds.outHeight < 0) {
    return null
  }

  val opts = BitmapFactory.Options()

  val originalSize = max(bounds.outHeight, bounds.outWidth)

  val ratio = when (originalSize > dimension) {
    true -> originalSize.toDouble() / dimension
    false -> 1.0
  }
  // Images no larger than dimension decode at full size. A 1000 px side with dimension 256 gives a
  // ratio of 3.9 and a sample size of 2.
  opts.inSampleSize = sampleRatioOf(ratio)
  opts.inPreferredConfig = Bitmap.Config.ARGB_8888

  return contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, opts) }
}

private fun sampleRatioOf(ratio: Double): Int {
  // Flooring and keeping the highest bit rounds down, so the decoded side stays at or above
  // dimension (3.9 becomes 3, then 2). A ratio below 1 gives 0, which maps to 1.
  val int = Integer.highestOneBit(floor(ratio).toInt())

  return when (int) {
    0 -> 1
    else -> int
  }
}
