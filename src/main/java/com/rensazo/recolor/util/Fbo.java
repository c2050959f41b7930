/*
 * Reserves an empty RGBA texture of the given size, attaches it as the colour target of a new
 * framebuffer, and then makes the default framebuffer current again. Callers bind it to draw into
 * it and then sample getTexture in a later pass. release deletes both GL objects.
 */
package com.rensazo.recolor.util;

import android.opengl.GLES20;

/**
 * An off-screen RGBA framebuffer backed by a texture. Must be made and used on a GL thread. The
 * texture stays bound after construction so its parameters can be set. Like the renderers, it
 * extends GLES20 so subclasses call the GL functions by their short names.
 */
public class Fbo extends GLES20 {
    protected final int mWidth, mHeight;
    private int mFbo, mTexture;

    public Fbo(int width, int height) {
        mWidth = width;
        mHeight = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
        // Null data only reserves storage; the contents stay undefined until a clear or a draw.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // Clamping keeps samples near an edge from wrapping around to the opposite side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, ids, 0);
        mFbo = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTexture, 0);
        // Restores the default framebuffer, so creating an Fbo does not redirect the caller's
        // drawing.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getFbo() {
        return mFbo;
    }

    public int getTexture() {
        return mTexture;
    }

    /** Renders into this framebuffer from now on, over its whole size; clear empties it first. */
    public void bind(boolean clear) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        if (clear) {
            GLES20.glClearColor(0, 0, 0, 0);
            // The depth bit only has an effect in Fbo3d, which attaches a depth buffer to this
            // same framebuffer.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
    }

    public void release() {
        GLES20.glDeleteFramebuffers(1, new int[]{mFbo}, 0);
        GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
        // Zeroed so that a second release deletes name 0, which GL silently ignores.
        mFbo = 0;
        mTexture = 0;
    }
}
