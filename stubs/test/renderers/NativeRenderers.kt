/*
 * Stand-in for the app's native renderers, which are not rebuilt: the libraries that System.loadLibrary loads for
 * app/editor/Editor.kt ("recolor-editor"), app/scanner/Scanner.kt ("recolor-scanner") and the older version's
 * editor/Editor.java ("editor", "pdfium") and scanner/Scanner.java ("scanner"). Robolectric shadows, registered for
 * every Robolectric run in src/test/resources/robolectric.properties (test scope: stubs/test is a test source root of
 * pom.xml). A shadowed class's System.loadLibrary does nothing under Robolectric and a native method with no
 * implementation here answers its type's plain value (0, false, null).
 *
 * The editor (app/editor/Editor.kt) gets a small working one: it keeps what the calls hand it (the drawing set, the
 * touches, the selected colour, the regions coloured and a modification count) and makes the callbacks the Kotlin code
 * waits for. Its surface: the bottom eighth is the tool bar (the palette's colours, the premium palette, done), the
 * rest the drawing, a grid of REGIONS regions; a touch (up) on a colour selects it, on the premium palette selects it
 * when subscribed and asks for the subscription (onPaletteSelected) when not, on done reports the regions coloured and
 * their count (onDonePressed); a touch on the drawing colours its region with the selected colour. setDrawing loads the
 * progress saved at the picture's path and calls drawingReady; gluiSaveProgress writes it there; the progress data is
 * of the size getProgressDataSize reports; a thumbnail is a plain bitmap of the regions' colours. Finalize's effect
 * layer: a render draws the regions' colours (the picture the editor held last, after its release) as the frame (a grid,
 * white where not coloured) that glReadPixels (ShadowFrameGLES20) and a video export's frames read; its video mode is the
 * one last toggled; the progress data rendered with effect, outline and filter (getProgressData2) is the progress, then
 * the three names, a line each.
 * The GL surface's frames: Robolectric has no EGL, so requestRender draws a frame on the view's GL thread (the
 * renderer's onDrawFrame with a GL that does nothing), as the host does once the surface exists.
 */
package renderers

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLSurfaceView
import com.rensazo.recolor.app.editor.Editor
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import javax.microedition.khronos.opengles.GL10
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowGLSurfaceView
import org.robolectric.util.ReflectionHelpers

@Implements(Editor::class)
class ShadowEditor {
  companion object {
    /** The palette's free colours, then the premium palette's colour. */
    val PALETTE = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA)
    val PREMIUM_COLOR = Color.rgb(0xff, 0xd7, 0x00)
    /** Tool bar slots: the colours, the premium palette, done. */
    val SLOTS = PALETTE.size + 2
    const val GRID = 4
    const val REGIONS = GRID * GRID
    private const val UI = 1L
    private const val DRAWING = 2L

    private val lock = Any()
    private var width = 0
    private var height = 0
    private var drawing: ByteArray? = null
    private var progressPath: String? = null
    private var hasSubscription = false
    private var selected: Int? = null
    private val regions = IntArray(REGIONS)
    private var modifications = 0
    /** Every touch handed over: handle, type, x, y. */
    val touches = mutableListOf<String>()

    /** What a test reads: the colour of each region (0: not coloured). */
    fun regionColors(): List<Int> = synchronized(lock) { regions.toList() }
    fun modificationCount(): Int = synchronized(lock) { modifications }
    fun selectedColor(): Int? = synchronized(lock) { selected }
    fun hasDrawing(): Boolean = synchronized(lock) { drawing != null }
    /** Where the drawing's progress is kept (the picture's path setDrawing was given). */
    fun progressPath(): String? = synchronized(lock) { progressPath }

    @JvmStatic @Implementation
    fun gluiInit(assetManager: android.content.res.AssetManager, cache_dir: String, target_w: Int, target_h: Int,
        text_scale: Float, allow_3d: Boolean): Long = synchronized(lock) { size(target_w, target_h); UI }

    @JvmStatic @Implementation
    fun drawingViewInit(): Long = DRAWING

    @JvmStatic @Implementation
    fun gluiDraw(egl: Long, pixmap_w: Int, pixmap_h: Int): Int = synchronized(lock) { size(pixmap_w, pixmap_h); 0 }

    private fun size(w: Int, h: Int) {
      if (w > 0 && h > 0) { width = w; height = h }
    }

    @JvmStatic @Implementation
    fun setDrawing(cache_dir: String?, pta_data: ByteArray?, mandala: ByteArray, mask: ByteArray?, tex1: ByteArray?,
        tex2: ByteArray?, tex3: ByteArray?, tex4: ByteArray?, lutData: ByteArray?, prevPtaData: ByteArray?,
        config3d: com.rensazo.recolor.domain.model.Config3d?): Boolean {
      synchronized(lock) {
        drawing = pta_data ?: mandala
        progressPath = cache_dir
        regions.fill(0)
        modifications = 0
        cache_dir?.let(::File)?.takeIf { it.isFile }?.readBytes()?.let(::fromBytes)
      }
      Editor.drawingReady()
      return true
    }

    @JvmStatic @Implementation
    fun gluiHitCheck(egl: Long, x: Float, y: Float): Boolean = synchronized(lock) { inToolBar(y) }

    private fun inToolBar(y: Float) = height > 0 && y >= height - height / 8f

    @JvmStatic @Implementation
    fun gluiTouchEvent(egl: Long, type: Int, id: Int, x: Float, y: Float) {
      var callback: (() -> Unit)? = null
      synchronized(lock) {
        touches += "$egl $type $x $y"
        // 2: up (DrawingView's codes)
        if (type != 2 || width == 0) return
        if (egl == UI) {
          when (val slot = (x / (width.toFloat() / SLOTS)).toInt().coerceIn(0, SLOTS - 1)) {
            in PALETTE.indices -> selected = PALETTE[slot]
            PALETTE.size -> if (hasSubscription) selected = PREMIUM_COLOR
              else callback = { Editor.openSubscriptionDialogCallback("premium", "outline") }
            else -> {
              val colored = regions.count { it != 0 }
              callback = { Editor.donePressedCallback(colored, REGIONS) }
            }
          }
        } else if (!inToolBar(y)) {
          val color = selected ?: return
          val column = (x / (width.toFloat() / GRID)).toInt().coerceIn(0, GRID - 1)
          val row = (y / ((height - height / 8f) / GRID)).toInt().coerceIn(0, GRID - 1)
          regions[row * GRID + column] = color
          modifications++
        }
      }
      callback?.invoke()
    }

    @JvmStatic @Implementation
    fun gluiResetSelectedColor() = synchronized(lock) { selected = null }

    @JvmStatic @Implementation
    fun gluiSetHasSubscription(has_subscription: Boolean) = synchronized(lock) { hasSubscription = has_subscription }

    @JvmStatic @Implementation
    fun gluiSaveProgress(path: String?) {
      val file = File(path ?: return)
      file.parentFile?.mkdirs()
      file.writeBytes(synchronized(lock) { toBytes() })
    }

    @JvmStatic @Implementation
    fun gluiCreateThumb(target_h: Int): Bitmap {
      val colors = regionColors()
      val bitmap = Bitmap.createBitmap(target_h, target_h, Bitmap.Config.ARGB_8888)
      val cell = (target_h / GRID).coerceAtLeast(1)
      for (y in 0 until target_h) for (x in 0 until target_h) {
        val region = (y / cell).coerceAtMost(GRID - 1) * GRID + (x / cell).coerceAtMost(GRID - 1)
        bitmap.setPixel(x, y, colors[region].takeIf { it != 0 } ?: Color.WHITE)
      }
      return bitmap
    }

    @JvmStatic @Implementation
    fun gluiRelease() = synchronized(lock) {
      regions.copyInto(picture)
      drawing = null
      progressPath = null
      selected = null
      regions.fill(0)
      modifications = 0
    }

    @JvmStatic @Implementation
    fun getProgressDataSize(id: Int, width: Int, height: Int): Int = 4 * (REGIONS + 1)

    @JvmStatic @Implementation
    fun getProgressData(id: Int, drawingVersion: String, lutVersion: String, outline: String, livePalette: Boolean,
        frameHasColor: Boolean, data: ByteArray): Boolean {
      val bytes = synchronized(lock) { toBytes() }
      if (data.size < bytes.size) return false
      bytes.copyInto(data)
      return true
    }

    @JvmStatic @Implementation
    fun usesLiveColors(): Boolean = false

    // finalize's effect layer and export
    private var videoMode = false
    /** The regions as the effect layer rendered them last (null: no frame yet). */
    private var frame: IntArray? = null
    /** The picture the editor held last (the effect layer renders it after the editor's release). */
    private val picture = IntArray(REGIONS)

    @JvmStatic @Implementation
    fun effectLayerToggleVideoMode(enable: Boolean) = synchronized(lock) { videoMode = enable }

    @JvmStatic @Implementation
    fun effectLayerIsVideoMode(): Boolean = synchronized(lock) { videoMode }

    @JvmStatic @Implementation
    fun effectLayerRender(offsetY: Float, width: Int, height: Int, synced: Boolean) = synchronized(lock) {
      frame = (if (drawing != null) regions else picture).copyOf()
    }

    @JvmStatic @Implementation
    fun gluiNextVideoFrame(frame: ByteArray, frameOVT: Int) {
      drawFrame(frameOVT / 4, frame.size / frameOVT) { y, row -> row.copyInto(frame, y * frameOVT) }
    }

    /** Draws the last frame rendered at [w] x [h], RGBA rows top first, handing each row to [put]; false with none. */
    fun drawFrame(w: Int, h: Int, put: (Int, ByteArray) -> Unit): Boolean {
      val colors = synchronized(lock) { frame } ?: return false
      var row = ByteArray(0)
      for (y in 0 until h) {
        val gridRow = (y * GRID / h).coerceAtMost(GRID - 1)
        if (y == 0 || gridRow != ((y - 1) * GRID / h).coerceAtMost(GRID - 1)) row = ByteArray(w * 4).also {
          for (x in 0 until w) {
            val color = colors[gridRow * GRID + (x * GRID / w).coerceAtMost(GRID - 1)].takeIf { c -> c != 0 } ?: Color.WHITE
            it[x * 4] = Color.red(color).toByte(); it[x * 4 + 1] = Color.green(color).toByte()
            it[x * 4 + 2] = Color.blue(color).toByte(); it[x * 4 + 3] = Color.alpha(color).toByte()
          }
        }
        put(y, row)
      }
      return true
    }

    @JvmStatic @Implementation
    fun getProgressDataSize2(effectLength: Int, outlineLength: Int, filterLength: Int): Int =
      4 * (REGIONS + 1) + effectLength + outlineLength + filterLength + 3

    @JvmStatic @Implementation
    fun getProgressData2(versionCode: Int, effect: String, outline: String, filter: String, highQuality: Boolean,
        preview: Boolean, data: ByteArray): Boolean {
      val bytes = synchronized(lock) { toBytes() } + "$effect\n$outline\n$filter\n".toByteArray()
      if (data.size < bytes.size) return false
      bytes.copyInto(data)
      return true
    }

    /** The progress: the modification count, then each region's colour. */
    private fun toBytes(): ByteArray = ByteBuffer.allocate(4 * (REGIONS + 1)).apply {
      putInt(modifications)
      regions.forEach { putInt(it) }
    }.array()

    private fun fromBytes(bytes: ByteArray) {
      if (bytes.size < 4 * (REGIONS + 1)) return
      val buffer = ByteBuffer.wrap(bytes)
      modifications = buffer.int
      for (i in regions.indices) regions[i] = buffer.int
    }
  }
}

/**
 * The scanner's renderer (app/scanner/Scanner.kt): processImage takes the image; each step shows the crop stage with
 * done enabled (2), and the step after nextStage ends the stage (8); the overlay and index images are copies of the image
 * taken; setScannerType keeps the style. Its other calls answer plain values.
 */
@Implements(com.rensazo.recolor.app.scanner.Scanner::class)
class ShadowScanner {
  companion object {
    private val lock = Any()
    private var image: Bitmap? = null
    private var stageEnded = false
    private var scannerType = 0

    /** What a test reads: whether an image was taken, and the style set last. */
    fun hasImage(): Boolean = synchronized(lock) { image != null }
    fun scannerType(): Int = synchronized(lock) { scannerType }

    @JvmStatic @Implementation
    fun scannerDealloc() = synchronized(lock) { image = null; stageEnded = false; scannerType = 0 }
  }

  @Implementation
  fun processImage(bmp: Bitmap, fromCamera: Boolean): Boolean = synchronized(lock) {
    image = bmp.copy(Bitmap.Config.ARGB_8888, false)
    true
  }

  @Implementation
  fun nextStage(): Int = synchronized(lock) { stageEnded = true; 0 }

  @Implementation
  fun step(screenWidth: Float, screenHeight: Float): Int = synchronized(lock) {
    if (stageEnded) { stageEnded = false; 2 or 8 } else 2
  }

  @Implementation
  fun setScannerType(typeIdx: Int) = synchronized(lock) { scannerType = typeIdx }

  @Implementation
  fun getOverlayImage(): Bitmap? = synchronized(lock) { image?.copy(Bitmap.Config.ARGB_8888, true) }

  @Implementation
  fun getIndexImage(): Bitmap? = synchronized(lock) { image?.copy(Bitmap.Config.ARGB_8888, true) }
}

/** The older version's editor and PDF renderer (editor/Editor.java): plain values. */
@Implements(com.rensazo.recolor.editor.Editor::class)
class ShadowOldEditor

/** The older version's scanner (scanner/Scanner.java): plain values. */
@Implements(com.rensazo.recolor.scanner.Scanner::class)
class ShadowOldScanner

/** The platform's GL as the export reads it: glReadPixels reads the frame the editor's effect layer rendered last. */
@Implements(android.opengl.GLES20::class)
class ShadowFrameGLES20 : org.robolectric.shadows.ShadowGLES20() {
  companion object {
    @JvmStatic @Implementation
    fun glReadPixels(x: Int, y: Int, width: Int, height: Int, format: Int, type: Int, pixels: java.nio.Buffer) {
      // Unlike GL's glReadPixels, which reads the framebuffer's rectangle at x, y in the given
      // format and type with the bottom row first, this ignores x, y, format and type and writes
      // the frame the editor's effect layer rendered last as RGBA rows, top first. It leaves the
      // pixels untouched when they are not a ByteBuffer or when nothing has been rendered yet.
      val out = (pixels as? ByteBuffer)?.duplicate() ?: return
      ShadowEditor.drawFrame(width, height) { row, bytes -> out.position(row * width * 4); out.put(bytes) }
    }
  }
}

/** The GL surface the renderers draw on: a requested frame is drawn on the view's GL thread (see the top). */
@Implements(GLSurfaceView::class)
class ShadowRenderedGLSurfaceView : ShadowGLSurfaceView() {
  @RealObject
  private lateinit var view: GLSurfaceView

  @Implementation
  protected fun requestRender() {
    // Unlike GLSurfaceView, whose GL thread draws with the surface's GL context, this queues
    // onDrawFrame with NO_GL on the view's queue, and queues nothing while no renderer is set.
    val renderer = ReflectionHelpers.getField<GLSurfaceView.Renderer?>(view, "mRenderer") ?: return
    view.queueEvent { renderer.onDrawFrame(NO_GL) }
  }

  private companion object {
    /**
     * Unlike a real GL10, no call draws anything: int and boolean methods answer 0 and false, all
     * others null.
     */
    val NO_GL = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, method, _ ->
      when (method.returnType) {
        Integer.TYPE -> 0
        java.lang.Boolean.TYPE -> false
        else -> null
      }
    } as GL10
  }
}
