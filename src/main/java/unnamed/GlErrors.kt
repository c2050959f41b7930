/*
 * The GL10 and GLES20 helpers both go through foldErrors. clear discards every code it drains, and
 * fold returns the first one.
 */
package unnamed

import android.opengl.GLES20
import javax.microedition.khronos.opengles.GL10

/**
 * GL error helpers for the GL views: clear the pending errors before a call, fold those it raised into the
 * first one (null when none), and describe a code for the log. A lost context can repeat errors, so at most
 * [MAX_PENDING_ERRORS] are read.
 */
private const val MAX_PENDING_ERRORS = 32

private inline fun foldErrors(next: () -> Int): Int? {
  var first: Int? = null
  // Reading continues after the first error to drain the queue. For example, invalid enum, then
  // invalid value, then no error returns invalid enum after three reads.
  for (i in 0 until MAX_PENDING_ERRORS) {
    val error = next()
    if (error == GL10.GL_NO_ERROR) break
    if (first == null) first = error
  }
  return first
}

fun GL10.glClearError() {
  foldErrors { glGetError() }
}

fun GL10.glFoldError(): Int? = foldErrors { glGetError() }

fun GL10.glFormatError(error: Int): String = GlErrorFormatter.formatGl(this, error)

fun GLES20.glClearError() {
  // GLES20 reads its errors through a static method, so the receiver is unused.
  foldErrors { GLES20.glGetError() }
}

fun GLES20.glFoldError(): Int? = foldErrors { GLES20.glGetError() }

fun GLES20.glFormatError(error: Int): String = GlErrorFormatter.format(this, error)
