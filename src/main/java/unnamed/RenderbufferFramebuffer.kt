/*
 * Wraps raw GLES20 object ids so the export view can render into a fixed-size target and free it
 * afterwards. The constructor creates and attaches both renderbuffers, bind comes before each
 * draw, and release comes once at the end. Every call must run while the same GL context is
 * current.
 */
package unnamed

import android.opengl.GLES20

/**
 * An off-screen framebuffer of [width] x [height] with a colour and a depth renderbuffer (the export
 * view's 3D read-back, which needs depth). Made on the GL thread with the context current; [bind] makes
 * it the draw target with its viewport (and clears colour and depth when asked), [release] deletes it.
 */
class RenderbufferFramebuffer(val width: Int, val height: Int) {
  private val framebuffer = IntArray(1)
  /**
   * Index 0 holds the colour storage and index 1 the depth storage; release deletes both with the
   * count 2.
   */
  private val renderbuffers = IntArray(2)

  init {
    GLES20.glGenRenderbuffers(2, renderbuffers, 0)
    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffers[0])
    // GL_RGBA4 keeps 4 bits per channel, so colours read back have 16 levels per channel.
    GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_RGBA4, width, height)
    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffers[1])
    GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height)
    // Unbinds so that later renderbuffer calls elsewhere can't change these.
    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0)

    GLES20.glGenFramebuffers(1, framebuffer, 0)
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0])
    GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
      GLES20.GL_RENDERBUFFER, renderbuffers[0])
    GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
      GLES20.GL_RENDERBUFFER, renderbuffers[1])
    val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
    // An incomplete framebuffer is only logged: the object is kept and bind still binds it.
    if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) Logger.e("Renderbuffer framebuffer incomplete: $status")
    // Returns to the default framebuffer, so constructing one doesn't redirect later draws.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
  }

  fun bind(clear: Boolean) {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0])
    GLES20.glViewport(0, 0, width, height)
    if (clear) {
      // Clears to transparent black and depth 1, the far plane, so the first draw starts from an
      // empty, fully distant target.
      GLES20.glClearColor(0f, 0f, 0f, 0f)
      GLES20.glClearDepthf(1f)
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }
  }

  fun release() {
    GLES20.glDeleteFramebuffers(1, framebuffer, 0)
    GLES20.glDeleteRenderbuffers(2, renderbuffers, 0)
  }
}
