/*
 * Loads an image from the app's assets as a Bitmap.
 */
package unnamed

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException

/**
 * Bitmaps shipped in the app's assets (the export view's watermark). [load] throws when the asset is
 * missing or is no image, so a caller can go on without it.
 */
object AssetBitmaps {
  /**
   * decodeStream gives null for data it cannot decode, which becomes an IOException; use closes
   * the stream either way, and a missing asset throws from open.
   */
  fun load(assets: AssetManager, path: String): Bitmap =
    assets.open(path).use { BitmapFactory.decodeStream(it) }
      ?: throw IOException("Not an image: $path")
}
