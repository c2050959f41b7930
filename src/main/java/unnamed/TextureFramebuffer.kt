/*
 * Allocates one texture and one framebuffer in the constructor, attaches the texture as the
 * framebuffer's colour buffer, and keeps both ids for the object's whole lifetime. What is drawn
 * after bind is read back by sampling textureId.
 */
package unnamed

import android.opengl.GLES20

/**
 * An off-screen framebuffer of [width] x [height] RGBA pixels drawn into a texture (the export view's
 * flat read-back). Made on the GL thread with the context current; [bind] makes it the draw target with
 * its viewport (and clears it when asked), [release] deletes it.
 */
class TextureFramebuffer(val width: Int, val height: Int) {
  /**
   * One-element arrays because glGen* and glDelete* take an array and an offset; index 0 holds the
   * id.
   */
  private val framebuffer = IntArray(1)
  private val texture = IntArray(1)

  init {
    GLES20.glGenTextures(1, texture, 0)
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
    // Linear filtering without mipmaps. The default minification filter uses mipmaps, which this
    // texture never gets, and would leave it incomplete.
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    // A null pixel pointer only allocates storage, so the contents are undefined until the first
    // bind(true) clears them.
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
      GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

    GLES20.glGenFramebuffers(1, framebuffer, 0)
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0])
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
      GLES20.GL_TEXTURE_2D, texture[0], 0)
    val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
    if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) Logger.e("Texture framebuffer incomplete: $status")
    // Binding 0 restores the default framebuffer, so construction leaves later drawing on screen.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
  }

  val textureId: Int get() = texture[0]

  fun bind(clear: Boolean) {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0])
    // The viewport is not stored with the framebuffer, so it is reset here to the texture's full
    // size on every bind.
    GLES20.glViewport(0, 0, width, height)
    if (clear) {
      GLES20.glClearColor(0f, 0f, 0f, 0f)
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }
  }

  fun release() {
    GLES20.glDeleteFramebuffers(1, framebuffer, 0)
    GLES20.glDeleteTextures(1, texture, 0)
  }
}
