/*
 * Stand-in for the platform's native EGL and GL bindings (android-all's com.google.android.gles_jni.EGLImpl and GLImpl,
 * whose static initialisers bind native code), part of the renderers' stand-in (stubs/test/renderers): Robolectric
 * loads javax.microedition.khronos.egl outside its sandbox, where these classes would fail to load as soon as the
 * editor's DrawingView reads EGL10.EGL_NO_CONTEXT. On the test class path (before android-all), they load and answer
 * plain values (false, 0, null): no EGL surface is made, and the GL surface's frames are drawn without one
 * (renderers.ShadowRenderedGLSurfaceView).
 */
package com.google.android.gles_jni

import java.lang.reflect.Proxy
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.opengles.GL10

class EGLImpl : EGL10 by plain(EGL10::class.java)

class GLImpl : GL10 by plain(GL10::class.java)

/**
 * Unlike the platform's classes, which call native EGL and GL, each method here only answers
 * false, zero or null.
 */
private fun <T> plain(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
  when (method.returnType) {
    java.lang.Boolean.TYPE -> false
    Integer.TYPE -> 0
    java.lang.Long.TYPE -> 0L
    java.lang.Float.TYPE -> 0f
    else -> null
  }
})
