/*
 * Prefixes a readable name to an EGL or GL error code. The egl, gles and gl arguments only pick an
 * overload and are never read.
 */
package unnamed

import android.opengl.GLES20
import android.opengl.GLU
import android.opengl.GLUtils
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.opengles.GL10

/**
 * Names an EGL or GL error code for the log, e.g. "EGL_BAD_CONFIG" or "invalid enumerant".
 */
object GlErrorFormatter {
  fun format(egl: EGL10, error: Int): String = "EGL error: " + GLUtils.getEGLErrorString(error)

  fun format(gles: GLES20, error: Int): String = "GL error: " + GLU.gluErrorString(error)

  fun formatGl(gl: GL10, error: Int): String = "GL error: " + GLU.gluErrorString(error)

  /** The export view's names for the two forms. */
  fun describeGles20Error(gles: GLES20, error: Int): String = format(gles, error)

  /**
   * Both describe methods just forward to the overloads above, so they give identical text.
   */
  fun describeGl10Error(gl: GL10, error: Int): String = formatGl(gl, error)
}
