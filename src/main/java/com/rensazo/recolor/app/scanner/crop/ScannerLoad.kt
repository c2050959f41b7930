/*
 * Decodes a bundled asset into a full-size bitmap and closes the asset stream once decoding ends.
 */
package com.rensazo.recolor.app.scanner.crop

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory

fun loadAssetBitmap(assetManager: AssetManager, assetName: String): Bitmap {
  val options =
    BitmapFactory.Options().apply {
      // Keep the asset's own pixel size, with no density scaling.
      inScaled = false
      // Leave colour values unmultiplied by alpha.
      inPremultiplied = false
      inSampleSize = 1
      inDensity = 0
    }

  return assetManager.open(assetName).use { stream ->
    val bitmap: Bitmap = BitmapFactory.decodeStream(stream, null, options)
    bitmap
  }
}
