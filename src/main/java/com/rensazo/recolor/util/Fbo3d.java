/*
 * Attaches a depth renderbuffer the size of the colour texture to the framebuffer Fbo creates, so
 * bind(true) resets both colour and depth.
 */
package com.rensazo.recolor.util;

import android.opengl.GLES20;

/**
 * An Fbo with a 16-bit depth buffer, for rendering 3D pictures off-screen.
 */
public class Fbo3d extends Fbo {
    private int mDepth;

    public Fbo3d(int width, int height) {
        super(width, height);
        int[] ids = new int[1];
        GLES20.glGenRenderbuffers(1, ids, 0);
        mDepth = ids[0];
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mDepth);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
        // Fbo's constructor left the framebuffer unbound, so it is bound again to attach the depth
        // buffer and then unbound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, getFbo());
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, mDepth);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void release() {
        // The depth renderbuffer is deleted first; the parent then deletes the colour texture and
        // the framebuffer.
        GLES20.glDeleteRenderbuffers(1, new int[]{mDepth}, 0);
        mDepth = 0;
        super.release();
    }
}
