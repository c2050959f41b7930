/*
 * Shows a square, translucent GL view that runs a Scanner over one bitmap and forwards one-finger
 * pans and two-finger pinch and rotation gestures to it. UI-thread methods capture their values,
 * post work with queueEvent and then call requestRender. FrameRenderer.onDrawFrame builds the
 * Scanner from the pending bitmap, then calls step on each frame and turns its bit flags into
 * ScanListener callbacks. The scanner and bitmap fields are shared by the UI and GL threads, and
 * every listener callback here is made from the GL thread.
 */
package com.rensazo.recolor.app.util.view.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.rensazo.recolor.app.scanner.Scanner
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import unnamed.AngleTracker
import unnamed.GlConfigurator
import unnamed.Logger
import unnamed.glClearError
import unnamed.glFoldError
import unnamed.glFormatError

class ScannerView constructor(context: Context, attrs: AttributeSet?) : GLSurfaceView(context, attrs) {
  private var scanner: Scanner? = null
  private var bitmap: Bitmap? = null
  private var listener: ScanListener? = null
  /**
   * Passed to processImage together with the bitmap when the renderer builds the scanner.
   */
  private var fromCamera: Boolean = false

  private val scaleDetector = ScaleGestureDetector(context, PinchListener())
  private val angleTracker = AngleTracker()

  private var lastX: Float = 0.toFloat()
  private var lastY: Float = 0.toFloat()
  private var downX: Float = 0.toFloat()
  private var downY: Float = 0.toFloat()

  /**
   * Latest angle from angleTracker, which is updated on every touch event while a scanner exists.
   */
  private var angle: Float = 0.toFloat()
  /**
   * The pinch lambdas read startAngle and angle when they run on the GL thread, not when they are
   * queued.
   */
  private var startAngle: Float = 0.toFloat()
  /**
   * While true, movePan stops forwarding single-finger moves, so a pinch is not also applied as a
   * pan.
   */
  private var scaling: Boolean = false

  init {
    GlConfigurator.INSTANCE.setEglContext(EGL10.EGL_NO_CONTEXT)
    // Keeps the GL context alive across pause, so the scanner built in that context can be reused
    // afterwards.
    preserveEGLContextOnPause = true
    // Translucent surface with no depth or stencil buffer.
    configure(true, 0, 0)
  }

  // Scanner pan phases: 0 cancel, 1 begin, 2 move, 3 end
  private fun resetPan(scanner: Scanner, x: Float, y: Float) {
    // Cleared here and in endPan so that the next gesture's moves are forwarded again.
    scaling = false
    queueEvent({ scanner.panEvent(width, height, x, y, 0, true) })
    requestRender()
  }

  private fun beginPan(scanner: Scanner, nx: Float, ny: Float) {
    lastX = nx
    downX = lastX
    lastY = ny
    downY = lastY

    queueEvent({ scanner.panEvent(width, height, nx, ny, 1, true) })
    requestRender()
  }

  private fun movePan(scanner: Scanner, nx: Float, ny: Float): Unit {
    if (!scaling) {
      queueEvent({ scanner.panEvent(width, height, nx, ny, 2, true) })
    }

    lastX = nx
    // The last position is still tracked during a pinch, even though no pan event is sent.
    lastY = ny

    requestRender()
  }

  private fun endPan(scanner: Scanner, x: Float, y: Float) {
    scaling = false
    queueEvent({
      scanner.panEvent(width, height, x, y, 3, true)
      // Runs after the end phase on the GL thread, so the undo state reflects the finished pan.
      listener?.onUndoState(scanner.canUndo())
    })

    requestRender()
  }

  /**
   * Reached only from queued events and the renderer, so it always runs on the GL thread.
   */
  private fun clearScanner() {
    bitmap?.recycle()
    bitmap = null

    scanner?.let {
      Scanner.release()
      scanner = null
    }
  }

  private fun configure(translucent: Boolean, depthSize: Int, stencilSize: Int) {
    preserveEGLContextOnPause = true
    if (translucent) {
      holder?.setFormat(PixelFormat.TRANSLUCENT)
    }
    GlConfigurator.INSTANCE.configureView(this, translucent, depthSize, stencilSize)

    setRenderer(FrameRenderer())
    // Frames are drawn only when requested, which is why each action here ends with requestRender.
    renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
  }

  private fun nextStage() {
    queueEvent({
      scanner?.run {
        Logger.log("going to next stage")
        // A result of 2 is handled as failure: the scanner is dropped and the listener is told.
        if (nextStage() == 2) {
          Logger.log("SCANNING FAILED HORRIBLY")
          clearScanner()
          listener?.onFailed()
        }
      }
    })

    requestRender()
  }

  /**
   * The returned Deferred completes once the GL thread has released the scanner and recycled any
   * pending bitmap, so callers can await the teardown.
   */
  fun releaseAsync(): Deferred<Unit> {
    val deferred = CompletableDeferred<Unit>()
    queueEvent({
      clearScanner()
      deferred.complete(Unit)
    })
    return deferred
  }

  fun refreshOverlay() {
    queueEvent {
      scanner?.let {
        val overlayImg = it.overlayImage
        val indexImg = it.indexImage
        if (indexImg == null || overlayImg == null) {
          listener?.onFailed()
        } else {
          listener?.onImagesReady(overlayImg, indexImg)
        }
        // The scanner is cleared whether or not the images were produced, so later touches return
        // false until a new image is set.
        clearScanner()
      }
    }
    requestRender()
  }

  private inner class PinchListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
      scaling = true
      startAngle = angle
      val nx = detector.focusX
      val ny = detector.focusY
      val nscale = detector.scaleFactor

      scanner?.run {
        queueEvent {
          // Starts a pinch, a pan with the last flag set to false, and a rotation together at the
          // gesture focus.
          pinchEvent(width, height, nx, ny, nscale, 1)
          panEvent(width, height, nx, ny, 1, false)
          rotateEvent(nx, ny, startAngle - angle)
        }
      }

      requestRender()
      return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
      val nx = detector.focusX
      val ny = detector.focusY
      val nscale = detector.scaleFactor

      scanner?.run {
        queueEvent {
          pinchEvent(width, height, nx, ny, nscale, 2)
          panEvent(width, height, nx, ny, 2, false)
          rotateEvent(nx, ny, startAngle - angle)
        }
      }

      requestRender()
      return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
      val nx = detector.focusX
      val ny = detector.focusY
      val nscale = detector.scaleFactor
      scanner?.run {
        queueEvent {
          // Ends the pinch with phase 0, the code used by resetPan, and sends no rotation.
          pinchEvent(width, height, nx, ny, nscale, 0)
          panEvent(width, height, nx, ny, 0, false)
        }
      }

      requestRender()
      super.onScaleEnd(detector)
    }
  }

  fun setImage(bmp: Bitmap, config: Bitmap.Config, fromCamera: Boolean, listener: ScanListener) {
    // A mutable copy in the requested config; the renderer recycles this copy after processing,
    // and the caller keeps bmp.
    bitmap = bmp.copy(config, true)
    this.fromCamera = fromCamera
    this.listener = listener
    requestRender()
  }

  fun setPreview(enable: Boolean) {
    // Preview on selects scanner mode 4, off selects mode 3.
    setMode(if (enable) 4 else 3)
  }

  fun undo() {
    queueEvent({
      scanner?.let {
        listener?.onUndoState(it.undo())
        // The second request makes sure a frame follows the undo, since the outer request may run
        // before this event does.
        requestRender()
      }
    })
    requestRender()
  }

  fun acceptCrop() {
    Logger.log("accepting crop")
    nextStage()
  }

  private fun setMode(mode: Int) {
    queueEvent({ scanner?.setMode(mode) })
    requestRender()
  }

  fun setScannerType(typeIndex: Int) {
    queueEvent({
      scanner?.run {
        setScannerType(typeIndex)
        setMode(1)
      }
    })
    requestRender()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Takes the smaller side, so a 1080 by 1920 spec gives a 1080 by 1080 view.
    val size = Math.min(MeasureSpec.getSize(widthMeasureSpec),
        MeasureSpec.getSize(heightMeasureSpec))
    setMeasuredDimension(size, size)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Returning false while no scanner exists lets the touches pass through.
    val s = scanner ?: return false
    angleTracker.update(event)
    angle = angleTracker.currentAngle()

    // The scale detector sees every event, and while a pinch is in progress the pan handling is
    // skipped.
    if (scaleDetector.run {
          onTouchEvent(event)
          isInProgress
        }) {
      startAngle = angle
      return true
    }

    startAngle = angle

    // Events for non-primary pointers are consumed without panning, and their combined action
    // values fall into the else branch.
    if (event.actionIndex != 0) return true

    val x = event.getX(0)
    val y = event.getY(0)

    return when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        beginPan(s, x, y)
        true
      }
      MotionEvent.ACTION_MOVE -> {
        movePan(s, x, y)
        true
      }
      MotionEvent.ACTION_UP -> {
        endPan(s, x, y)
        true
      }
      MotionEvent.ACTION_CANCEL -> {
        resetPan(s, x, y)
        true
      }
      else -> true
    }
  }

  private inner class FrameRenderer : GLES20(), GLSurfaceView.Renderer {
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
      // A new surface means a new GL context, so the old scanner is dropped; a bitmap not yet
      // processed is still kept and gets processed on the next draw.
      Scanner.release()
      scanner = null

      gl.glClearError()
      gl.glDisable(GL10.GL_DITHER)
      gl.glFoldError()?.let { Logger.log(gl.glFormatError(it).toString()) }
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) = Unit

    override fun onDrawFrame(gl: GL10) {
      gl.glClearError()
      gl.glClearColor(1f, 1f, 1f, 1f)
      gl.glFoldError()?.let { Logger.log(gl.glFormatError(it).toString()) }
      gl.glClearError()
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)
      gl.glFoldError()?.let { Logger.log(gl.glFormatError(it).toString()) }

      gl.glClearError()
      gl.glViewport(0, 0, width, height)
      gl.glFoldError()?.let { Logger.log(gl.glFormatError(it).toString()) }

      this.glClearError()
      // Binds the default framebuffer so that the frame is drawn to the view's surface.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
      this.glFoldError()?.let { Logger.log(this.glFormatError(it).toString()) }

      var s = scanner

      // A bitmap still held while a scanner exists came from a later setImage, so the old scanner
      // is dropped and the new image is processed.
      if (s != null && bitmap != null) {
        Scanner.release()
        scanner = null
        s = null
      }

      if (s == null) {
        // With no scanner and no pending bitmap, nothing is drawn beyond the white clear.
        val srcBmp = bitmap ?: return
        val tmpScan = Scanner(context)

        s = tmpScan
        scanner = s

        val success = s.processImage(srcBmp, fromCamera)

        // Rebinds the default framebuffer after processImage, because processing may have left
        // another one bound.
        this.glClearError()
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        this.glFoldError()?.let { Logger.log(this.glFormatError(it).toString()) }

        srcBmp.recycle()
        bitmap = null

        if (!success) {
          clearScanner()
          listener?.onFailed()
        }

        // Requests another frame so that step begins on the newly built scanner.
        requestRender()

        return
      }

      s = scanner ?: return

      // step returns a bit mask; for example, 13 (8|4|1) gives renderA true, renderB false,
      // processRender true and stageDone true.
      val progress = s.step(width.toFloat(), height.toFloat())
      val renderA = (progress and 1) == 1
      val renderB = (progress and 2) == 2
      val processRender = (progress and 4) == 4
      val stageDone = (progress and 8) == 8

      listener?.onStep(renderA, renderB)
      listener?.run { if (stageDone) onStageDone() }

      if (processRender) {
        // The view keeps redrawing only while step asks for more frames, and then waits for the
        // next request.
        requestRender()
      }
    }
  }

  interface ScanListener {
    fun onStep(showA: Boolean, showB: Boolean)

    fun onUndoState(canUndo: Boolean)

    fun onStageDone()

    fun onFailed()

    fun onImagesReady(overlayImage: Bitmap, indexImage: Bitmap)
  }
}
