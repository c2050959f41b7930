/*
 * Wraps the native recolor-scanner library. The companion loads the library when the class is
 * first used, and each constructor call sets up native state through scannerCreate before any
 * other method runs. Images, touch gestures, mode changes, stepping and undo are all forwarded to
 * native code, and release frees the native side without needing an instance.
 */
package com.rensazo.recolor.app.scanner

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import androidx.annotation.Keep
import unnamed.BoolResources
import unnamed.DebugSkip
import unnamed.screenScale

@Keep
class Scanner(context: Context) {
  companion object {

    fun release() {
      scannerDealloc()
    }

    @JvmStatic
    external fun scannerDealloc()

    init {
      System.loadLibrary("recolor-scanner")
    }
  }

  @get:DebugSkip
  val indexImage: Bitmap
    external get

  @get:DebugSkip
  val overlayImage: Bitmap
    external get

  external fun canUndo(): Boolean

  external fun undo(): Boolean

  external fun nextStage(): Int

  external fun processImage(bmp: Bitmap, fromCamera: Boolean): Boolean

  external fun scannerCreate(
    mgr: AssetManager,
    dataPath: String,
    scale: Float,
    isTablet: Boolean
  )

  external fun rotateEvent(centerX: Float, centerY: Float, angle: Float)

  external fun pinchEvent(screenWidth: Int, screenHeight: Int, centerX: Float, centerY: Float, scale: Float, state: Int)

  external fun panEvent(screenWidth: Int, screenHeight: Int, px: Float, py: Float, state: Int, oneFinger: Boolean)

  external fun step(screenWidth: Float, screenHeight: Float): Int

  external fun setMode(newMode: Int)

  external fun setScannerType(typeIdx: Int)

  init {
    val appContext  = context.applicationContext
    val assets      = appContext.assets
    val irDataPath  = appContext.filesDir.absolutePath
    // Density and the tablet flag come from the given context, while the assets and the data path
    // come from the application context.
    val pixelDensity = context.resources.displayMetrics.screenScale
    val isTablet = context.resources.getBoolean(BoolResources.isTablet)

    scannerCreate(assets, irDataPath, pixelDensity, isTablet)
  }
}
