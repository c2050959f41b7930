/*
 * Binds the app to the native recolor-editor library and gives it a small Kotlin side for text and
 * events. The companion declares external functions for the drawing view, effect layer, export and
 * video frames. Its static callbacks pass events to whichever EditorListener is stored in
 * listener, and they do nothing while that field is null. renderText draws a string into a bitmap
 * with Android's text APIs. The library loads when the companion is first initialized, so it is in
 * place before any external declared here runs.
 */
package com.rensazo.recolor.app.editor

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue

import androidx.annotation.Keep

import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.domain.editor.Palette
import com.rensazo.recolor.domain.model.Config3d

import unnamed.getFontTypeFace

@Keep
class Editor {

  /**
   * Receives the events that the static callbacks below forward; only the one instance held in
   * listener gets them.
   */
  interface EditorListener {
    /**
     * The palette is null unless both info strings reached openSubscriptionDialogCallback.
     */
    fun onPaletteSelected(palette: Palette?)
    fun onDonePressed(id: Int, modificationCount: Int)
    fun onDrawingReady()
    fun onWakeup()
  }

  companion object {
    // The renderer's calls finalize's EditorProxyImpl makes (the native library's, as the other externals here)

    /** The size of the progress data rendered with effect, outline and filter names of these lengths. */
    @JvmStatic
    external fun getProgressDataSize2(effectLength: Int, outlineLength: Int, filterLength: Int): Int

    /** Renders the picture's progress data with the effect, outline and filter into [data]; false when it can't. */
    @JvmStatic
    external fun getProgressData2(versionCode: Int, effect: String, outline: String, filter: String,
        highQuality: Boolean, preview: Boolean, data: ByteArray): Boolean

    @JvmStatic
    external fun clearPaletteColorsFromRecent2(filter: String, name: String)

    @JvmStatic
    external fun lockPalette(filter: String, name: String, enabled: Boolean)

    @JvmStatic
    external fun setHasSubscription(enabled: Boolean)

    /** Whether the picture has changes not yet saved; finalize's publish clears it. */
    @JvmStatic
    var hasPendingChanges: Boolean = false

    /**
     * Whether the editor exports the picture as a video: its effect layer's mode, which effectLayerToggleVideoMode sets
     * as a look is applied (finalize names its share file .mp4 then).
     */
    @JvmStatic
    val isVideoMode: Boolean get() = effectLayerIsVideoMode()

    /** The effect layer's mode as effectLayerToggleVideoMode set it last. */
    @JvmStatic
    external fun effectLayerIsVideoMode(): Boolean

    @JvmStatic
    external fun getProgressDataSize(id: Int, width: Int, height: Int): Int

    @JvmStatic
    external fun getProgressData(id: Int, drawingVersion: String, lutVersion: String,
        outline: String, livePalette: Boolean, frameHasColor: Boolean,
        data: ByteArray): Boolean

    @JvmStatic
    external fun exportPrepare(assetManager: AssetManager, width: Int, height: Int): Boolean

    @JvmStatic
    external fun exportDraw(id: Int, language_id: Int, has_subscription: Boolean): Boolean

    @JvmStatic
    external fun exportLoadEffect(assetManager: AssetManager, pta_res: Int, lut_res: Int,
        paletteLayer: String, lutLayer: String, outline: String, paletteScale: Float, paletteOffset: Float,
        lutStrength: Float, lut1Res: String, outline_tex_color: String,
        outline_tex_bw: String): Int

    @JvmStatic
    external fun exportSingleTouchpointEvent(type: Int, x: Float, y: Float): Unit

    @JvmStatic
    external fun exportPan(x: Float, y: Float): Unit

    @JvmStatic
    external fun exportPinch(distance: Float, centerX: Float, centerY: Float): Unit

    @JvmStatic
    external fun exportRelease(): Unit

    @JvmStatic
    external fun gluiInitVideoExport(): Unit

    @JvmStatic
    external fun gluiNextVideoFrame(frame: ByteArray, frameOVT: Int): Unit

    @JvmStatic
    external fun gluiReleaseVideoExport(): Unit

    @JvmStatic
    external fun gluiLockPalette(paletteLayer: String, lutLayer: String,
        glow: Boolean): Unit

    @JvmStatic
    external fun gluiInit(assetManager: AssetManager, cache_dir: String,
        target_w: Int, target_h: Int, text_scale: Float, allow_3d: Boolean): Long

    @JvmStatic
    external fun gluiRelease(): Unit

    @JvmStatic
    external fun gluiResetSelectedColor(): Unit

    @JvmStatic
    external fun clearPaletteColorsFromRecent(livePalette: String, outlineColor: String): Unit

    @JvmStatic
    external fun gluiSaveProgress(path: String?): Unit

    @JvmStatic
    external fun gluiSetSkipTutorials(skip: Boolean): Unit

    @JvmStatic
    external fun gluiCreateThumb(target_h: Int): Bitmap

    @JvmStatic
    external fun gluiDraw(egl: Long, pixmap_w: Int,
        pixmap_h: Int): Int

    @JvmStatic
    external fun gluiTouchEvent(egl: Long, type: Int, id: Int, x: Float,
        y: Float): Unit

    @JvmStatic
    external fun gluiGestureEvent(egl: Long, type: Int, pinch: Float,
        pinch_center_x: Float, pinch_center_y: Float,
        pan_distance: Float): Unit

    @JvmStatic
    external fun gluiHitCheck(egl: Long, x: Float, y: Float): Boolean

    @JvmStatic
    external fun setDrawing(cache_dir: String?, pta_data: ByteArray?,
        mandala: ByteArray, mask: ByteArray?, tex1: ByteArray?,
        tex2: ByteArray?, tex3: ByteArray?, tex4: ByteArray?, lutData: ByteArray?,
        prevPtaData: ByteArray?, config3d: Config3d?): Boolean

    @JvmStatic
    external fun usesLiveColors(): Boolean

    @JvmStatic
    external fun drawingViewInit(): Long

    @JvmStatic
    external fun effectLayerShuffle(): Unit

    @JvmStatic
    external fun effectLayerLoad(assetManager: AssetManager, path: String): Unit

    @JvmStatic
    external fun effectLayerRender(offsetY: Float, width: Int, height: Int,
        synced: Boolean): Unit

    @JvmStatic
    external fun effectLayerSetLut(alpha: Float, modeName: String): Unit

    @JvmStatic
    external fun effectLayerSetOutline(style: Int): Unit

    @JvmStatic
    external fun effectLayerUnload(): Unit

    @JvmStatic
    external fun effectLayerPan(x: Float, y: Float): Unit

    @JvmStatic
    external fun effectLayerToggleVideoMode(enable: Boolean): Unit

    /**
     * Renders [text] into a bitmap. Text wider than [maxWidth] is wrapped into centered lines.
     */
    @JvmStatic
    fun renderText(text: String, maxWidth: Int, r: Float, g: Float, b: Float,
        fontSize: Float, font: Int): Bitmap {
      // Needs the application context to exist, because display metrics convert dp into pixels.
      val displayMetrics = RecolorApplication.getContext().resources.displayMetrics
      val referenceSize = 10f
      // A zero, negative or NaN fontSize fails the check and falls back to 14, so a size of 0
      // renders at 14dp.
      val size = fontSize.takeIf { it > .0f } ?: 14f
      // The size in device pixels: at density 2.0, 14dp becomes 28px.
      val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics)
      val paint = TextPaint().apply {
        typeface = RecolorApplication.getContext().getFontTypeFace(font)
        textSize = px
        isAntiAlias = true
        // Color channels are expected from 0 to 1 and are scaled and truncated, so 0.5 gives 127.
        setARGB(0xff, (r * 0xff).toInt(), (g * 0xff).toInt(), (b * 0xff).toInt())
      }

      // The width of the text on one unwrapped line, in pixels.
      val baseWidth = paint.measureText(text, 0, text.length)
      // A maxWidth of zero or less means no limit, so the text then always stays on one line.
      if (maxWidth > 0 && baseWidth > maxWidth) {
        // dp(10)/10 equals the display density, so maxWidth is scaled like a dp value: 100 at
        // density 2 gives a 200px layout width.
        val renderingOptimizer =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, referenceSize, displayMetrics) / referenceSize

        // Lines are centered, with a line-spacing multiplier of 1, no extra spacing and no font
        // padding.
        return StaticLayout(text, paint, (renderingOptimizer * maxWidth).toInt(), Layout.Alignment.ALIGN_CENTER, 1f,
            .0f, false)
            .run {
              // Inside run, width and height belong to the StaticLayout, so the bitmap matches the
              // wrapped block exactly.
              val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

              val background = Color.TRANSPARENT
              // Clears every pixel so that only the glyphs are opaque.
              bitmap.eraseColor(background)

              val canvas = Canvas(bitmap)
              // The layout paints all of its lines onto the bitmap through the canvas.
              draw(canvas)

              bitmap
            }
      } else {
        // The width is truncated from the measured width and the height is the font size in px.
        // Empty text measures 0 wide, and createBitmap rejects a zero width with
        // IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(baseWidth.toInt(), px.toInt(), Bitmap.Config.ARGB_8888)

        val background = Color.TRANSPARENT
        bitmap.eraseColor(background)

        // For a 28px bitmap with ascent -26 and descent 7, the baseline is 14 - (-19)/2 = 23.5,
        // truncated to 23.
        val canvas = Canvas(bitmap)

        // Baseline is centered vertically, text starts at the left edge.
        val yPos = (canvas.height / 2 - (paint.descent() + paint.ascent()) / 2).toInt().toFloat()
        canvas.drawText(text, .0f, yPos, paint)

        return bitmap
      }
    }

    @JvmStatic
    fun openSubscriptionDialogCallback(liveColorsInfo: String?, outlineColorInfo: String?) {
      // A Palette is built only when both strings are non-null. Otherwise the listener gets null,
      // and with no listener the event is dropped.
      listener?.onPaletteSelected(
          if (liveColorsInfo != null && outlineColorInfo != null) Palette(liveColorsInfo, outlineColorInfo)
          else null)
    }

    @JvmStatic
    fun donePressedCallback(drawId: Int, size: Int) {
      // drawId reaches the listener as id and size as modificationCount.
      listener?.onDonePressed(drawId, size)
    }

    @JvmStatic
    fun drawingReady() {
      // Forwarded as is; nothing happens when no listener is set.
      listener?.onDrawingReady()
    }

    @JvmStatic
    fun wakeupCallback() {
      // Forwarded as is; nothing happens when no listener is set.
      listener?.onWakeup()
    }

    // Only one listener at a time
    var listener: EditorListener? = null

    @JvmStatic
    external fun gluiSetHasSubscription(has_subscription: Boolean): Unit

    init {
      // Runs once, at companion initialization; if the library can't be found it throws
      // UnsatisfiedLinkError and the companion fails to initialize.
      System.loadLibrary("recolor-editor")
    }
  }
}
