/*
 * Shows a drawing in a GL surface run by the native Editor, which keeps all drawing state behind
 * two handles that the first rendered frame creates. Input is read on the UI thread and passed to
 * the GL thread with queueEvent, and requestRender then asks for a frame, because the surface
 * renders only on demand. Each frame does the following in order: it clears to white, applies a
 * drawing queued by invalidateDrawing, lets both handles draw, and runs at most one block left by
 * runOnRender. saveDrawing suspends while the GL thread writes progress and a thumbnail file, and
 * frames are skipped for that time.
 */
package com.rensazo.recolor.app.util.view.gl

import android.content.Context
import android.graphics.PixelFormat
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.rensazo.recolor.app.editor.Editor
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.Drawing
import java.io.File
import java.io.FileOutputStream
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.coroutines.suspendCoroutine
import com.rensazo.recolor.R.bool as BoolRes
import unnamed.ColoredPictureFileFactory
import unnamed.DisplayMetricsUtils
import unnamed.DocumentPath
import unnamed.GlConfigurator
import unnamed.GlErrorFormatter
import com.rensazo.recolor.R.integer as IntegerRes
import unnamed.Logger
import com.rensazo.recolor.app.colored.compressFormat

class DrawingView(
  context: Context,
  attrs: AttributeSet?
) : GLSurfaceView(context, attrs) {
  /**
   * Read through isReady, so while false, touches are dropped and saves return false; onDrawFrame
   * applies a queued drawing only while it is false.
   */
  var drawingSet = false
  /**
   * While true, onDrawFrame returns at once, so no frame draws during a save; a save with release
   * leaves it true.
   */
  private var saving = false
  private var needsDraw = false
  var drawing: Drawing? = null
  var colored: ColoredPictureData<DocumentPath>? = null

  /**
   * Zero until the first frame creates them; both non-zero is the test for a usable editor.
   */
  private var primaryHandle = 0L
  private var secondaryHandle = 0L
  /**
   * Running product of scale factors since the gesture began, e.g. factors 1.1 then 1.2 give 1.32.
   */
  private var scale = 0f
  /**
   * A single slot, so a second runOnRender before the next frame replaces the first block.
   */
  private var pendingAction: (() -> Unit)? = null

  private val eglHelper = GlConfigurator.INSTANCE
  private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
  private val renderer = DrawingRenderer()

  val isReady: Boolean
    get() = drawingSet

  val isLoaded: Boolean
    get() = isReady

  init {
    // With quick scale off, a double-tap-and-drag reaches the editor as plain touches instead of a
    // scale.
    scaleDetector.isQuickScaleEnabled = false

    eglHelper.setEglContext(EGL10.EGL_NO_CONTEXT)
    preserveEGLContextOnPause = true
    setupSurface(translucent = true, depthSize = 16, stencilSize = 0)
  }

  /**
   * setRenderer comes after the format and configurator setup, since GLSurfaceView takes
   * configuration only before a renderer is set; in when-dirty mode every input path must call
   * requestRender.
   */
  private fun setupSurface(translucent: Boolean, depthSize: Int, stencilSize: Int) {
    if (translucent) {
      holder?.setFormat(PixelFormat.TRANSLUCENT)
    }
    eglHelper.configureView(this, translucent, depthSize, stencilSize)
    setRenderer(renderer)
    renderMode = RENDERMODE_WHEN_DIRTY
  }

  private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
      // Focus is copied here because the detector's values change before the queued block runs on
      // the GL thread.
      val focusX = detector.focusX
      val focusY = detector.focusY
      scale = 1f
      queueEvent { beginScale(focusX, focusY) }
      requestRender()
      return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
      val focusX = detector.focusX
      val focusY = detector.focusY
      scale *= detector.scaleFactor
      queueEvent { applyScaleStep(focusX, focusY) }
      requestRender()
      return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
      val focusX = detector.focusX
      val focusY = detector.focusY
      queueEvent { endScale(focusX, focusY) }
      requestRender()
      super.onScaleEnd(detector)
    }

    private fun beginScale(focusX: Float, focusY: Float) {
      // Code 3 is what dispatchTouchAction sends for a cancel, so any touch in progress on either
      // handle ends before the gesture starts.
      Editor.gluiTouchEvent(primaryHandle, 3, 0, 0f, 0f)
      Editor.gluiTouchEvent(secondaryHandle, 3, 0, 0f, 0f)
      Editor.gluiGestureEvent(secondaryHandle, 4096, focusX, focusY, 0f, scale)
    }

    private fun applyScaleStep(focusX: Float, focusY: Float) {
      Editor.gluiGestureEvent(secondaryHandle, 4097, focusX, focusY, 0f, scale)
    }

    private fun endScale(focusX: Float, focusY: Float) {
      Editor.gluiGestureEvent(secondaryHandle, 4098, focusX, focusY, 0f, scale)
    }
  }

  private inner class DrawingRenderer : GLES20(), Renderer {
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
      // glGetError returns queued errors one at a time; draining first makes the check after the
      // call report only that call.
      while (GLES20.glGetError() != GL_NO_ERROR) {
      }
      GLES20.glDisable(GLES20.GL_DITHER)
      val apiError = GLES20.glGetError()
      if (apiError != GL_NO_ERROR) {
        Logger.log(GlErrorFormatter.format(this, apiError).toString())
      }

      while (gl.glGetError() != GL_NO_ERROR) {
      }
      gl.glClearColor(1f, 1f, 1f, 1f)
      val glError2 = gl.glGetError()
      if (glError2 != GL_NO_ERROR) {
        Logger.log(GlErrorFormatter.formatGl(gl, glError2).toString())
      }

      while (gl.glGetError() != GL_NO_ERROR) {
      }
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)
      val glError3 = gl.glGetError()
      if (glError3 != GL_NO_ERROR) {
        Logger.log(GlErrorFormatter.formatGl(gl, glError3).toString())
      }
    }

    /**
     * The viewport is set on every frame from the view's size instead.
     */
    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {}

    override fun onDrawFrame(gl: GL10) {
      if (saving) return

      // Binds the default framebuffer so the clear and draws reach the screen whatever the
      // previous GL work left bound.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

      while (GLES20.glGetError() != GL_NO_ERROR) {
      }
      GLES20.glViewport(0, 0, width, height)
      val error = GLES20.glGetError()
      if (error != GL_NO_ERROR) {
        Logger.log(GlErrorFormatter.format(this, error).toString())
      }

      // On the first frame the handles are still zero, so a queued drawing waits for a later
      // frame; the init branch requests one.
      if (secondaryHandle != 0L && primaryHandle != 0L) {
        if (needsDraw && !drawingSet) {
          drawing?.let(::applyDrawing)
        }
      }

      while (gl.glGetError() != GL_NO_ERROR) {
      }
      gl.glClearColor(1f, 1f, 1f, 1f)
      val glError2 = gl.glGetError()
      if (glError2 != GL_NO_ERROR) {
        Logger.log(GlErrorFormatter.formatGl(gl, glError2).toString())
      }

      while (gl.glGetError() != GL_NO_ERROR) {
      }
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)
      val glError3 = gl.glGetError()
      if (glError3 != GL_NO_ERROR) {
        Logger.log(GlErrorFormatter.formatGl(gl, glError3).toString())
      }

      if (secondaryHandle != 0L && primaryHandle != 0L) {
        val secondaryRender = Editor.gluiDraw(secondaryHandle, width, height)
        val primaryRender = Editor.gluiDraw(primaryHandle, width, height)
        // Bit 0 of either draw result asks for another frame
        if (((secondaryRender or primaryRender) and 1) != 0) {
          requestRender()
        }
      } else {
        // First frame only: creates both handles, then requests another frame so the editor draws
        // and a queued drawing is applied.
        val cacheDir = context.applicationContext.filesDir.absolutePath
        primaryHandle = Editor.gluiInit(
          context.applicationContext.assets,
          cacheDir,
          width,
          height,
          DisplayMetricsUtils.density(resources.displayMetrics),
          resources.getBoolean(BoolRes.editorInitFlag)
        )
        secondaryHandle = Editor.drawingViewInit()
        requestRender()
      }

      // Cleared after it runs, so each block runs once, on the GL thread, after that frame's
      // drawing.
      pendingAction?.invoke()
      pendingAction = null
    }

    /**
     * Passes a null path when no colored picture is set; a URI without a path throws at the !!
     * operator.
     */
    fun applyDrawing(drawing: Drawing) {
      // Clearing this flag stops the drawing from being applied again on every frame; cleared first, so that an
      // invalidateDrawing while the drawing is set (another thread) applies it again on the next frame.
      needsDraw = false
      Editor.setDrawing(
        colored?.let { File(Uri.parse(it.documentPath.value).path!!).path },
        drawing.artLayer,
        drawing.index,
        drawing.index2,
        drawing.scanLayer,
        drawing.normalMap,
        drawing.controlMap,
        drawing.envMap,
        drawing.skyBackground,
        drawing.tobj,
        drawing.config3d
      )
    }
  }

  /**
   * Makes the next frame apply the current drawing; until something sets drawingSet again, isReady
   * stays false.
   */
  fun invalidateDrawing() {
    drawingSet = false
    needsDraw = true
    requestRender()
  }

  fun refresh() = invalidateDrawing()

  // The property's own setter already has this JVM name
  @JvmName("setColoredPicture")
  fun setColored(colored: ColoredPictureData<DocumentPath>) {
    this.colored = colored
  }

  /**
   * Maps MotionEvent down, up, move and cancel (0, 1, 2, 3) to editor codes 0, 2, 1, 3; a pointer
   * down such as 0x105 keeps its index bits and matches no branch, so it is not forwarded.
   */
  private fun dispatchTouchAction(action: Int, handle: Long, actionIndex: Int, x: Float, y: Float) {
    when (action) {
      0 -> Editor.gluiTouchEvent(handle, 0, actionIndex, x, y)
      1 -> Editor.gluiTouchEvent(handle, 2, actionIndex, x, y)
      2 -> Editor.gluiTouchEvent(handle, 1, actionIndex, x, y)
      3 -> Editor.gluiTouchEvent(handle, 3, actionIndex, 0f, 0f)
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Returning true even when ignoring the event keeps the view receiving the rest of the
    // gesture.
    if (!isReady) return true

    scaleDetector.onTouchEvent(event)
    // While a pinch is in progress, single touches go nowhere.
    if (scaleDetector.isInProgress) return true

    // Values are copied before queueing because the MotionEvent belongs to the caller once this
    // method returns.
    val x = event.x
    val y = event.y
    val action = event.action
    val actionIndex = event.actionIndex
    // The hit test runs on the UI thread; a miss on the primary handle sends the touch to the
    // secondary one.
    val handle = if (Editor.gluiHitCheck(primaryHandle, x, y)) primaryHandle else secondaryHandle
    queueEvent { dispatchTouchAction(action, handle, actionIndex, x, y) }
    requestRender()
    return true
  }

  fun runOnRender(block: () -> Unit) {
    pendingAction = block
    requestRender()
  }

  /**
   * Stores a one-shot block like runOnRender, not a lasting listener.
   */
  fun setListener(block: () -> Unit) = runOnRender(block)

  /**
   * Runs on the GL thread as the final step of a releasing save; it leaves saving set, so later
   * frames stay skipped.
   */
  private fun reset() {
    drawingSet = false
    needsDraw = false
    // Reset editor
    Editor.gluiRelease()
  }

  suspend fun saveDrawing(release: Boolean): Boolean {
    val drawing = drawing ?: return false
    val coloredData = colored ?: return false
    // The save itself runs on the GL thread; the coroutine resumes only after that block ends.
    // Exceptions thrown inside are caught and printed, and false is returned if saving failed.
    if (!isReady) return false

    var saved = true
    // An exception from reset falls outside the inner try, so runCatching passes it on and
    // saveDrawing throws it.
    suspendCoroutine<Unit> { continuation ->
      queueEvent {
        continuation.resumeWith(runCatching {
          try {
            saving = true
            val path = File(Uri.parse(coloredData.documentPath.value).path!!).path

            Editor.gluiSaveProgress(path)

            val thumbSize = resources.getInteger(IntegerRes.thumbnailSize)
            val bmp = Editor.gluiCreateThumb(thumbSize)

            val output = ColoredPictureFileFactory.createFile(coloredData)

            FileOutputStream(output).use {
              // Quality 75, in the format that compressFormat picks for the output file.
              bmp.compress(output.compressFormat(), 75, it)
            }

            bmp.recycle()
          } catch (e: Exception) {
            e.printStackTrace()
            saved = false
          }
          if (release) {
            reset()
          } else {
            saving = false
          }
        })
      }
    }
    // Written on the GL thread and read only after the continuation resumes.
    return saved
  }

  suspend fun saveProgress(release: Boolean): Boolean = saveDrawing(release)
}
