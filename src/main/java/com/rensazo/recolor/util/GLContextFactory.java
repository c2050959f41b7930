/*
 * Installs itself on a GLSurfaceView and makes ES 2 contexts that all share objects with one
 * static root context. The static field is read and written from the GL threads of every view
 * using this factory. Destroying the root clears the field, so the next context created becomes
 * the new root.
 */
package com.rensazo.recolor.util;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * OpenGL ES 2.0 contexts for the older GL views. The first context created after sharedContext is
 * reset to EGL_NO_CONTEXT becomes the shared one, so later views share its textures.
 */
public class GLContextFactory implements GLSurfaceView.EGLContextFactory {
    /**
     * EGL10 has no EGL_CONTEXT_CLIENT_VERSION constant, so its value is written out here.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public static EGLContext sharedContext = EGL10.EGL_NO_CONTEXT;

    /** RGBA8888 (RGB565 when not translucent) with the given depth and stencil sizes. */
    public static void setupContext(GLSurfaceView view, boolean translucent, int depth, int stencil) {
        view.setEGLContextFactory(new GLContextFactory());
        if (translucent) {
            // Alpha bits are requested only when translucent; the opaque choice uses 16-bit
            // colour.
            view.setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
        } else {
            view.setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
        }
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        EGLContext context = egl.eglCreateContext(display, config, sharedContext, attribs);
        if (sharedContext == EGL10.EGL_NO_CONTEXT) {
            sharedContext = context;
        }
        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (context == sharedContext) {
            // Contexts created from the old root keep their handles; only the next created context
            // becomes the shared one.
            sharedContext = EGL10.EGL_NO_CONTEXT;
        }
        egl.eglDestroyContext(display, context);
    }
}
