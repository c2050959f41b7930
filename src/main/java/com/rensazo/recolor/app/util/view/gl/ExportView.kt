/*
 * Shows a square OpenGL preview of a look, LUT and outline, and renders the same effect offscreen
 * to a 2048x2048 bitmap. Setting look, lut or outline only stores the value and requests a frame.
 * On the GL thread, onDrawFrame passes each pending value to Editor and clears it, then draws.
 * Touches and pinches become Editor pan, pinch or touchpoint calls. renderFinal suspends while a
 * RenderJob on the GL thread draws into a framebuffer and reads RGBA bytes into a direct buffer,
 * which then becomes the returned Bitmap. is3d picks Editor's export calls or its effectLayer
 * calls at every one of these steps.
 */
package com.rensazo.recolor.app.util.view.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.rensazo.recolor.app.editor.Editor
import com.rensazo.recolor.data.effects.Look2dJson
import com.rensazo.recolor.data.effects.Look3dJson
import com.rensazo.recolor.data.effects.LookJson
import com.rensazo.recolor.data.effects.LutJson
import com.rensazo.recolor.data.effects.OutlineJson
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import unnamed.AssetBitmaps
import androidx.core.content.ContextCompat
import unnamed.GlConfigurator
import unnamed.GlErrorFormatter
import com.rensazo.recolor.R.color as Colors
import unnamed.Logger
import unnamed.RenderbufferFramebuffer
import unnamed.TextureFramebuffer

class ExportView(context: Context, attrs: AttributeSet?) : GLSurfaceView(context, attrs) {
  /**
   * Video looks render continuously so they keep animating, and still looks redraw only on
   * request. Because applyLook clears this field through this setter, the null branch switches
   * rendering to continuous once a look has been loaded.
   */
  var look: LookJson? = null
    set(value) {
      field = value
      if (value != null) {
        renderMode = if (value.isVideo) RENDERMODE_CONTINUOUSLY else RENDERMODE_WHEN_DIRTY
      } else {
        renderMode = RENDERMODE_CONTINUOUSLY
      }
      requestRender()
    }

  /**
   * Only requests a frame. The LUT reaches Editor in the next onDrawFrame.
   */
  var lut: LutJson? = null
    set(value) {
      field = value
      requestRender()
    }

  var outline: OutlineJson? = null
    set(value) {
      field = value
      requestRender()
    }

  /**
   * Read on both the UI and GL threads. It must match the look's type, or the cast in applyLook
   * throws ClassCastException.
   */
  var is3d: Boolean = false

  /**
   * Passed unchanged to Editor.exportLoadEffect when a 3d look is applied.
   */
  var defaultRotationAngle: Float = 0f
  var defaultScaling: Float = 0f


  /**
   * Reset whenever a look is applied. onDrawFrame measures 2d animation time from it.
   */
  private var startTime = 0L

  /**
   * Last touch or pinch focus point. onScaleEnd sets both to NaN so the first move after a pinch
   * only reseeds them and sends no jump.
   */
  private var lastX = 0f
  private var lastY = 0f

  private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
  private val glConfigurator = GlConfigurator.INSTANCE

  private val renderer = ExportRenderer()

  init {
    preserveEGLContextOnPause = true
    // Nothing else sets the renderer (queueEvent and renderMode need it), as DrawingView sets its own on creation
    setupTranslucent()
  }

  /**
   * Runs on the GL thread so that Editor.effectLayerUnload runs with the context current. Clearing
   * look there also triggers its setter on that thread.
   */
  fun resetAsync() {
    queueEvent {
      look = null
      lut = null
      outline = null
      Editor.effectLayerUnload()
      renderMode = RENDERMODE_CONTINUOUSLY
      requestRender()
    }
  }

  /**
   * GLSurfaceView throws if setRenderer is called twice, so this may run only once per view, from
   * init through setupTranslucent.
   */
  private fun setupEgl(translucent: Boolean, depthSize: Int, stencilSize: Int) {
    if (translucent) {
      holder?.apply {
        setFormat(PixelFormat.TRANSLUCENT)
      }
    }
    glConfigurator.configureView(this, true, depthSize, stencilSize)
    setRenderer(renderer)
    renderMode = RENDERMODE_WHEN_DIRTY
    requestRender()
  }

  /**
   * Draws the watermark at the bottom-right corner, offset by its own size. If loading fails, the
   * trace is printed and the bitmap is left unmarked.
   */
  private fun addWatermark(bmp: Bitmap) {
    val watermark = try {
      AssetBitmaps.load(context.assets, "assets/ic_watermark.png")
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }

    watermark?.let {
      Canvas(bmp).run {
        drawBitmap(
          it,
          bmp.width.toFloat() - it.width,
          bmp.height.toFloat() - it.height,
          Paint()
        )
      }
    }
  }

  /**
   * Translucent surface with a 16-bit depth buffer and no stencil buffer.
   */
  fun setupTranslucent() = setupEgl(true, 16, 0)

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    renderMode = RENDERMODE_WHEN_DIRTY
  }

  /**
   * Example: a 1080x1920 spec measures as 1080x1080.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // Constrain to smallest dimension
    val min = min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    setMeasuredDimension(min, min)
  }

  /**
   * The scale detector sees every event first. While a pinch is in progress, single-pointer
   * handling is skipped entirely.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    scaleDetector.onTouchEvent(event)

    if (scaleDetector.isInProgress) return true

    look
      ?.let { renderMode = if (it.isVideo) RENDERMODE_CONTINUOUSLY else RENDERMODE_WHEN_DIRTY }
      ?: run { renderMode = RENDERMODE_CONTINUOUSLY }
    requestRender()

    val x = event.x
    val y = event.y

    // Touch action codes for the 3d editor: 0 = down, 1 = move, 2 = up
    when (event.action) {
      // 3d gets raw pixel deltas. 2d gets deltas as a fraction of the view size, so a 54 px drag
      // on a 1080 px wide view pans by 0.05.
      MotionEvent.ACTION_MOVE -> {
        if (!lastX.isNaN() && !lastY.isNaN()) {
          if (is3d) {
            val dx = x - lastX
            val dy = y - lastY

            Editor.exportSingleTouchpointEvent(1, dx, dy)
          } else {
            val dx = (x - lastX) / width
            val dy = (y - lastY) / height

            Editor.effectLayerPan(dx, dy)
          }
          requestRender()
        }
        lastX = x
        lastY = y
      }
      MotionEvent.ACTION_DOWN -> {
        if (is3d) {
          Editor.exportSingleTouchpointEvent(0, 0.0f, 0.0f)
          requestRender()
        }
        lastX = x
        lastY = y
      }
      // lastX and lastY are kept here. The next ACTION_DOWN overwrites them before any move uses
      // them.
      MotionEvent.ACTION_UP -> {
        if (is3d) {
          Editor.exportSingleTouchpointEvent(2, 0.0f, 0.0f)
          requestRender()
        }
      }
    }
    return true
  }

  /**
   * Pinch and focus movement reach Editor only in 3d. In 2d the listener just tracks the focus
   * point and requests frames.
   */
  private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
      val scaleFactor = detector.scaleFactor

      val dx = detector.focusX
      val dy = detector.focusY

      if (is3d) {
        Editor.exportPinch(scaleFactor, dx, dy)
        Editor.exportPan(dx - lastX, dy - lastY)
      }

      lastX = dx
      lastY = dy

      requestRender()

      return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
      lastX = detector.focusX
      lastY = detector.focusY
      return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
      lastX = Float.NaN
      lastY = Float.NaN
      super.onScaleEnd(detector)
    }
  }

  /**
   * Extends GLES20 so that it can pass itself to GlErrorFormatter. All of its methods run on the
   * GL thread.
   */
  private inner class ExportRenderer : GLES20(), Renderer {
    private val clearColor = ContextCompat.getColor(context, Colors.background)

    /**
     * Converts 0–255 channels to 0–1 floats; for example, 128 becomes about 0.502.
     */
    private val clearRed = Color.red(clearColor) / 255.0f
    private val clearGreen = Color.green(clearColor) / 255.0f
    private val clearBlue = Color.blue(clearColor) / 255f

    fun readPixels(buffer: ByteBuffer) {
      if (is3d) readPixelsRenderbuffer(buffer) else readPixelsFlat(buffer)
    }

    /**
     * Renders the 2d layers at time 0 into a 2048-square texture framebuffer, with the flag set to
     * true (onDrawFrame passes false), and reads them back into buffer.
     */
    private fun readPixelsFlat(buffer: ByteBuffer) {
      val framebuffer = TextureFramebuffer(FULL_SIZE, FULL_SIZE)

      framebuffer.bind(true)

      GLES20.glViewport(0, 0, FULL_SIZE, FULL_SIZE)
      Editor.effectLayerRender(0.0f, FULL_SIZE, FULL_SIZE, true)

      while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
      // Read-back buffer
      GLES20.glReadPixels(
        0,
        0,
        FULL_SIZE,
        FULL_SIZE,
        GLES20.GL_RGBA,
        GLES20.GL_UNSIGNED_BYTE,
        buffer
      )

      // Each GL call is preceded by a loop that drains glGetError, so the error read here comes
      // only from glReadPixels. Errors are logged, not thrown, so renderFinal still completes.
      var error: Int? = GLES20.glGetError()
      if (error != GLES20.GL_NO_ERROR) {
        val description = GlErrorFormatter.describeGles20Error(this, error!!)
        Logger.e(description.toString())
      }

      // Unbind buffer
      while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
      // Binding 0 restores the window's default framebuffer, so the next onDrawFrame draws on
      // screen again.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

      error = GLES20.glGetError()
      if (error != GLES20.GL_NO_ERROR) {
        val description = GlErrorFormatter.describeGles20Error(this, error!!)
        Logger.e(description.toString())
      }

      framebuffer.release()
    }

    /**
     * Same read-back as readPixelsFlat, but it uses a renderbuffer framebuffer and draws through
     * Editor.exportDraw.
     */
    private fun readPixelsRenderbuffer(buffer: ByteBuffer) {
      val framebuffer = RenderbufferFramebuffer(FULL_SIZE, FULL_SIZE)

      framebuffer.bind(true)

      Editor.exportDraw(FULL_SIZE, FULL_SIZE, true)

      while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
      // Read-back buffer
      GLES20.glReadPixels(
        0,
        0,
        FULL_SIZE,
        FULL_SIZE,
        GLES20.GL_RGBA,
        GLES20.GL_UNSIGNED_BYTE,
        buffer
      )

      var error: Int? = GLES20.glGetError()
      if (error != GLES20.GL_NO_ERROR) {
        val description = GlErrorFormatter.describeGles20Error(this, error!!)
        Logger.e(description.toString())
      }

      // Unbind buffer
      while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

      error = GLES20.glGetError()
      if (error != GLES20.GL_NO_ERROR) {
        val description = GlErrorFormatter.describeGles20Error(this, error!!)
        Logger.e(description.toString())
      }

      while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
      GLES20.glFramebufferRenderbuffer(
        GLES20.GL_FRAMEBUFFER,
        GLES20.GL_DEPTH_ATTACHMENT,
        GLES20.GL_RENDERBUFFER,
        0
      )
      error = GLES20.glGetError()
      if (error != GLES20.GL_NO_ERROR) {
        val description = GlErrorFormatter.describeGles20Error(this, error!!)
        Logger.e(description.toString())
      }

      framebuffer.release()
    }

    /**
     * Editor.exportPrepare runs only if is3d is already true when the surface is created. The
     * first clear is white, and later frames clear to the theme background.
     */
    override fun onSurfaceCreated(unused: GL10, config: EGLConfig) {
      if (is3d) Editor.exportPrepare(context.assets, 0, 0)

      while (unused.glGetError() != GLES20.GL_NO_ERROR);

      unused.glClearColor(1f, 1f, 1f, 1f)

      var error = unused.glGetError()
      if (error != GLES20.GL_NO_ERROR) {
        val description = GlErrorFormatter.describeGl10Error(unused, error)
        Logger.e(description.toString())
      }

      while (unused.glGetError() != GLES20.GL_NO_ERROR);

      unused.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)

      error = unused.glGetError()
      if (error != GLES20.GL_NO_ERROR) {
        val description = GlErrorFormatter.describeGl10Error(unused, error)
        Logger.e(description.toString())
      }
    }

    private fun drawFrame(time: Float, isPreview: Boolean) {
      Editor.effectLayerRender(time, width, height, isPreview)
    }

    /**
     * Order matters. The clear comes first, then pending effects are loaded on this thread where
     * the context is current, then the viewport is set from the view's size, then the frame is
     * drawn.
     */
    override fun onDrawFrame(unused: GL10) {
      while (unused.glGetError() != GLES20.GL_NO_ERROR);

      unused.glClearColor(clearRed, clearGreen, clearBlue, 1.0f)

      var error = unused.glGetError()
      if (error != GLES20.GL_NO_ERROR) {
        val description = GlErrorFormatter.describeGl10Error(unused, error)
        Logger.e(description.toString())
      }

      while (unused.glGetError() != GLES20.GL_NO_ERROR);

      unused.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)

      error = unused.glGetError()
      if (error != GLES20.GL_NO_ERROR) {
        val description = GlErrorFormatter.describeGl10Error(unused, error)
        Logger.e(description.toString())
      }

      // Each apply function clears its field, so a value is loaded into Editor only once.
      look?.let { applyLook() }
      lut?.let { applyLut() }
      outline?.let { applyOutline() }

      GLES20.glViewport(0, 0, width, height)

      if (is3d) {
        Editor.exportDraw(width, height, false)
      } else {
        val v = System.currentTimeMillis()

        // Time cycles from 0 to 1 every 9 seconds. For example, 13.5 s after startTime gives (13.5
        // % 9) / 9 = 0.5.
        drawFrame(((v - startTime) / 1000f % 9f) / 9f, false)
      }
    }

    /**
     * Intentionally empty: onDrawFrame sets the viewport from width and height on every frame.
     */
    override fun onSurfaceChanged(unused: GL10, width: Int, height: Int) {
    }
  }

  /**
   * A 3d look loads with the current view size, and missing optional strings are passed as "". A
   * 2d look switches video mode and replaces the loaded layers.
   */
  fun applyLook() {
    look?.let { look ->
      if (is3d) {
        (look as Look3dJson).let { look3d ->
          Editor.exportLoadEffect(
            context.assets, width, height,
            look3d.camera, look3d.light ?: "",
            look3d.type,
            defaultRotationAngle,
            defaultScaling,
            look3d.projection?.toFloat() ?: -1234.0f,
            look3d.shAttr ?: "",
            look3d.vsh ?: "",
            look3d.fsh ?: ""
          )
        }
      } else {
        (look as Look2dJson).let { look2d ->
          Editor.effectLayerToggleVideoMode(look.isVideo)
          // The previous layers are unloaded first so that the new definition does not stack on
          // them.
          Editor.effectLayerUnload()
          Editor.effectLayerLoad(context.assets, look2d.layersDef)
        }
      }
    }

    look = null
    // Restarts the 2d animation clock at 0 for the new look.
    startTime = System.currentTimeMillis()
  }

  fun applyLut() {
    lut?.let { lut ->
      Editor.effectLayerSetLut(lut.defaultPower, lut.path)
    }
    lut = null
  }

  /**
   * Accepts "#rrggbb" or bare "rrggbb"; for example, "ff0000" becomes "#ff0000". An unparsable
   * string makes Color.parseColor throw on the GL thread.
   */
  fun applyOutline() {
    outline?.let { outline ->
      Editor.effectLayerSetOutline(Color.parseColor((outline.color.takeIf { it.startsWith('#') })
      ?: "#${outline.color}"))
    }
    outline = null
  }

  /**
   * Allocates 2048 × 2048 × 4 = 16,777,216 bytes. It suspends until RenderJob resumes it and
   * rethrows any exception from the GL-side read.
   */
  suspend fun renderFinal(withWatermark: Boolean = false): Bitmap {
    val buffer = ByteBuffer.allocateDirect(
      FULL_SIZE * FULL_SIZE * PIXEL_SIZE
    )

    // glReadPixels does not move the position, so copyPixelsFromBuffer reads from 0.
    buffer.order(ByteOrder.nativeOrder())
    buffer.position(0)

    suspendCoroutine<Unit> {
      queueEvent(RenderJob(it, this, buffer))
    }

    val bitmap = Bitmap.createBitmap(FULL_SIZE, FULL_SIZE, Bitmap.Config.ARGB_8888)
    bitmap.copyPixelsFromBuffer(buffer)

    if (withWatermark) addWatermark(bitmap)

    return bitmap
  }

  /**
   * Only for 2d. The shuffle runs on the GL thread, and each requestRender call triggers a redraw.
   */
  fun refreshPreview() {
    if (is3d) return

    queueEvent {
      Editor.effectLayerShuffle()
      requestRender()
    }
    requestRender()
  }

  /**
   * runCatching makes sure the coroutine is always resumed, either with Unit or with the failure.
   * Without it, renderFinal would hang on an exception.
   */
  private class RenderJob(
    private val continuation: Continuation<Unit>,
    private val view: ExportView,
    private val buffer: ByteBuffer
  ) : Runnable {
    override fun run() {
      runCatching {
        view.renderer.readPixels(buffer)
      }.also {
        continuation.resumeWith(it)
      }
    }
  }

  companion object {
    /**
     * Edge length in pixels of the offscreen export, used for both the framebuffer and the Bitmap.
     */
    private const val FULL_SIZE = 2048

    private const val PIXEL_SIZE = 4 // RGBA
  }
}
