/*
 * Configures GLSurfaceView instances for OpenGL ES 2 so that all of their EGL contexts share
 * resources with one context. configureView() installs a ContextFactory and a ConfigChooser on the
 * view. The first context that ContextFactory creates is kept in the static eglContext and passed
 * as the share context for every later one. Destroying that context puts eglContext back to
 * EGL_NO_CONTEXT, so the next context created takes its place. ConfigChooser asks EGL for every ES
 * 2 config in two passes, then keeps one that matches exactly on colour sizes and meets the
 * minimum depth and stencil sizes.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class GlConfigurator
{
    public static final GlConfigurator INSTANCE;
    
    /**
     * Shared by every ContextFactory; it starts as EGL_NO_CONTEXT, set in the static block.
     */
    private static EGLContext eglContext;

    private GlConfigurator() {
    }

    public final EGLContext getEglContext() {
        return GlConfigurator.eglContext;
    }
    
    public final void setEglContext(final EGLContext eglContext) {
        Intrinsics.checkNotNullParameter(eglContext, "<set-?>");
        GlConfigurator.eglContext = eglContext;
    }
    
    /**
     * Colour is fixed at 8 bits each for red, green, blue and alpha, while depthSize and
     * stencilSize act as minimums. GLSurfaceView accepts these setters only before setRenderer, so
     * this must run first.
     */
    public final void configureView(final GLSurfaceView glSurfaceView, final boolean flag, final int depthSize, final int stencilSize) {
        Intrinsics.checkNotNullParameter(glSurfaceView, "view");
        glSurfaceView.setEGLContextFactory(new ContextFactory());
        glSurfaceView.setEGLConfigChooser(new ConfigChooser(8, 8, 8, 8, depthSize, stencilSize));
    }
    
    static {
        INSTANCE = new GlConfigurator();
        final EGLContext egl_NO_CONTEXT = EGL10.EGL_NO_CONTEXT;
        Intrinsics.checkNotNullExpressionValue(egl_NO_CONTEXT, "EGL_NO_CONTEXT");
        GlConfigurator.eglContext = egl_NO_CONTEXT;
    }
    
    private static final class ConfigChooser implements GLSurfaceView.EGLConfigChooser
    {
        /**
         * The least a config must offer: 4 bits per colour and OpenGL ES 2 rendering; the exact
         * sizes are picked from the result.
         */
        private static final int[] CONFIG_ATTRIBUTES = { EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
        private final int redSize;
        private final int greenSize;
        private final int blueSize;
        private final int alphaSize;
        private final int depthSize;
        private final int stencilSize;
        /**
         * A failed eglGetConfigAttrib gives defaultValue. Since callers pass 0, such a config
         * fails a colour match unless 0 was requested, and passes depth or stencil only when the
         * minimum is 0.
         */
        private final int getConfigAttribute(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig eglConfig, final int attribute, final int defaultValue) {
            int[] array = new int[1];
            if (!egl10.eglGetConfigAttrib(eglDisplay, eglConfig, attribute, array)) {
                array = null;
            }
            return array != null ? array[0] : defaultValue;
        }
        
        /**
         * Returns the first config whose depth and stencil sizes are at least depthSize and
         * stencilSize and whose four colour attributes equal the requested sizes exactly; returns
         * null when none matches.
         */
        public final EGLConfig chooseMatchingConfig(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig[] array) {
            Intrinsics.checkNotNullParameter(egl10, "egl");
            Intrinsics.checkNotNullParameter(eglDisplay, "display");
            Intrinsics.checkNotNullParameter(array, "configs");
			for (final EGLConfig eglConfig : array) {
				final int configAttribute = this.getConfigAttribute(egl10, eglDisplay, eglConfig, EGL10.EGL_DEPTH_SIZE, 0);
				final int configAttribute2 = this.getConfigAttribute(egl10, eglDisplay, eglConfig, EGL10.EGL_STENCIL_SIZE, 0);
				// Depth and stencil are lower bounds, so a request for depth 16 accepts a config
				// with 24 but rejects one with 0.
				if (configAttribute >= this.depthSize && configAttribute2 >= this.stencilSize) {
					final int configAttribute3 = this.getConfigAttribute(egl10, eglDisplay, eglConfig, EGL10.EGL_RED_SIZE, 0);
					final int configAttribute4 = this.getConfigAttribute(egl10, eglDisplay, eglConfig, EGL10.EGL_GREEN_SIZE, 0);
					final int configAttribute5 = this.getConfigAttribute(egl10, eglDisplay, eglConfig, EGL10.EGL_BLUE_SIZE, 0);
					final int configAttribute6 = this.getConfigAttribute(egl10, eglDisplay, eglConfig, EGL10.EGL_ALPHA_SIZE, 0);
					if (configAttribute3 != this.redSize) {
						continue;
					}
					if (configAttribute4 != this.greenSize) {
						continue;
					}
					if (configAttribute5 != this.blueSize) {
						continue;
					}
					if (configAttribute6 != this.alphaSize) {
						continue;
					}
					return eglConfig;
				}
			}
			return null;
        }
        
        @Override
        public EGLConfig chooseConfig(final EGL10 egl10, final EGLDisplay eglDisplay) {
            Intrinsics.checkNotNullParameter(egl10, "egl");
            Intrinsics.checkNotNullParameter(eglDisplay, "display");
            // Receives the number of matching configs from eglChooseConfig.
            final int[] array = { 0 };
            // Drain any pending EGL errors before the call
            while (egl10.eglGetError() != EGL10.EGL_SUCCESS) {}
            // With a null array and size 0, this first call only counts the matches into array[0],
            // which then sizes the array for the second call.
            egl10.eglChooseConfig(eglDisplay, CONFIG_ATTRIBUTES, null, 0, array);
            // Any code other than EGL_SUCCESS is only logged; selection carries on.
            Number value = egl10.eglGetError();
            if (value.intValue() == EGL10.EGL_SUCCESS) {
                value = null;
            }
            if (value != null) {
                // The error code is turned into text by GlErrorFormatter and written through
                // Logger.d.
                final String b = GlErrorFormatter.INSTANCE.format(egl10, value.intValue());
                Logger.INSTANCE.d(String.valueOf(b));
            }
            final int n = array[0];
            // When no config matches, n is 0, this array is empty, and chooseMatchingConfig
            // returns null.
            final EGLConfig[] array2 = new EGLConfig[n];
            // Clears stale errors again so that the check after the second call covers only that
            // call.
            while (egl10.eglGetError() != EGL10.EGL_SUCCESS) {}
            egl10.eglChooseConfig(eglDisplay, CONFIG_ATTRIBUTES, array2, n, array);
            final Number value2 = egl10.eglGetError();
            Number value3;
            if (value2.intValue() == EGL10.EGL_SUCCESS) {
                value3 = null;
            }
            else {
                value3 = value2;
            }
            if (value3 != null) {
                final String b2 = GlErrorFormatter.INSTANCE.format(egl10, value3.intValue());
                Logger.INSTANCE.d(String.valueOf(b2));
            }
            // requireNoNulls throws IllegalArgumentException if the second call left any slot
            // empty, such as when it filled fewer than n configs.
            return this.chooseMatchingConfig(egl10, eglDisplay, ArraysKt.requireNoNulls(array2));
        }
        
        public ConfigChooser(final int redSize, final int greenSize, final int blueSize, final int alphaSize, final int depthSize, final int stencilSize) {
            this.redSize = redSize;
            this.greenSize = greenSize;
            this.blueSize = blueSize;
            this.alphaSize = alphaSize;
            this.depthSize = depthSize;
            this.stencilSize = stencilSize;
        }
    }
    
    private static final class ContextFactory implements GLSurfaceView.EGLContextFactory
    {
        public ContextFactory() {
        }

        @Override
        public EGLContext createContext(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig eglConfig) {
            Intrinsics.checkNotNullParameter(egl10, "egl");
            Intrinsics.checkNotNullParameter(eglDisplay, "display");
            Intrinsics.checkNotNullParameter(eglConfig, "eglConfig");
            Logger.INSTANCE.d("creating context");
            final GlConfigurator configurator = GlConfigurator.INSTANCE;
            // Asks for client version 2 and passes the current shared context, so the first call
            // shares with nothing (EGL_NO_CONTEXT) and later calls share with that first context.
            final EGLContext eglCreateContext = egl10.eglCreateContext(eglDisplay, eglConfig, configurator.getEglContext(), new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE });
            // The first context created becomes the shared one
            if (Intrinsics.areEqual(configurator.getEglContext(), EGL10.EGL_NO_CONTEXT)) {
                // Throws NullPointerException if eglCreateContext gave null, before the value is
                // stored as the shared context.
                Intrinsics.checkNotNullExpressionValue(eglCreateContext, "ctx");
                configurator.setEglContext(eglCreateContext);
            }
            Intrinsics.checkNotNullExpressionValue(eglCreateContext, "egl.eglCreateContext(\n  \u2026aredContext = ctx\n      }");
            return eglCreateContext;
        }
        
        @Override
        public void destroyContext(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLContext eglContext) {
            Intrinsics.checkNotNullParameter(egl10, "egl");
            Intrinsics.checkNotNullParameter(eglDisplay, "display");
            Intrinsics.checkNotNullParameter(eglContext, "context");
            Logger.INSTANCE.d("destroying egl context");
            // Clears earlier errors so that the error read after the destroy reflects only this
            // teardown.
            while (egl10.eglGetError() != EGL10.EGL_SUCCESS) {}
            egl10.eglDestroyContext(eglDisplay, eglContext);
            // Resetting the field only when the shared context itself is destroyed lets the next
            // createContext become the new shared context. Destroying any other context leaves the
            // shared one in place.
            if (Intrinsics.areEqual(GlConfigurator.INSTANCE.getEglContext(), eglContext)) {
                GlConfigurator.INSTANCE.setEglContext(EGL10.EGL_NO_CONTEXT);
            }
            Number value = egl10.eglGetError();
            if (value.intValue() == EGL10.EGL_SUCCESS) {
                value = null;
            }
            if (value != null) {
                final String b = GlErrorFormatter.INSTANCE.format(egl10, value.intValue());
                Logger.INSTANCE.d(String.valueOf(b));
            }
        }
    }
}
