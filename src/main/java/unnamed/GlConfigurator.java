package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class GlConfigurator
{
    public static final GlConfigurator INSTANCE;
    
    /**
     * Static, so one shared context per process; it starts as EGL_NO_CONTEXT and the first context
     * created replaces it.
     */
    private static EGLContext eglContext;

    private GlConfigurator() {
    }

    public final EGLContext getEglContext() {
        return GlConfigurator.eglContext;
    }
    
    /**
     * Rejects null; storing EGL_NO_CONTEXT makes the next created context become the shared one.
     */
    public final void setEglContext(final EGLContext eglContext) {
        g10.g(eglContext, "<set-?>");
        GlConfigurator.eglContext = eglContext;
    }
    
    /**
     * Must run before the view's renderer is set. Each colour channel and alpha is fixed at 8
     * bits; only depth and stencil come from the caller.
     */
    public final void configureView(final GLSurfaceView glSurfaceView, final boolean flag, final int depthSize, final int stencilSize) {
        g10.g(glSurfaceView, "view");
        glSurfaceView.setEGLContextFactory(new ContextFactory());
        glSurfaceView.setEGLConfigChooser(new ConfigChooser(8, 8, 8, 8, depthSize, stencilSize));
    }
    
    static {
        // Starting at EGL_NO_CONTEXT lets createContext detect the first context.
        INSTANCE = new GlConfigurator();
        final EGLContext egl_NO_CONTEXT = EGL10.EGL_NO_CONTEXT;
        g10.f(egl_NO_CONTEXT, "EGL_NO_CONTEXT");
        GlConfigurator.eglContext = egl_NO_CONTEXT;
    }
    
    private static final class ConfigChooser implements GLSurfaceView.EGLConfigChooser
    {
        private final int redSize;
        private final int greenSize;
        private final int blueSize;
        private final int alphaSize;
        private final int depthSize;
        private final int stencilSize;
        /**
         * Returns defaultValue when eglGetConfigAttrib reports failure.
         */
        private final int getConfigAttribute(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig eglConfig, final int attribute, final int defaultValue) {
            int[] array = new int[1];
            if (!egl10.eglGetConfigAttrib(eglDisplay, eglConfig, attribute, array)) {
                array = null;
            }
            return array != null ? array[0] : defaultValue;
        }
        
        /**
         * Returns the first config whose 12325 and 12326 attributes are at least depthSize and
         * stencilSize and whose four colour attributes equal the requested sizes exactly; returns
         * null when none matches.
         */
        public final EGLConfig chooseMatchingConfig(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig[] array) {
            g10.g(egl10, "egl");
            g10.g(eglDisplay, "display");
            g10.g(array, "configs");
			for (final EGLConfig eglConfig : array) {
				final int configAttribute = this.getConfigAttribute(egl10, eglDisplay, eglConfig, 12325, 0);
				final int configAttribute2 = this.getConfigAttribute(egl10, eglDisplay, eglConfig, 12326, 0);
				if (configAttribute >= this.depthSize && configAttribute2 >= this.stencilSize) {
					// Colour attributes are read only for configs that already pass the depth and
					// stencil check.
					final int configAttribute3 = this.getConfigAttribute(egl10, eglDisplay, eglConfig, 12324, 0);
					final int configAttribute4 = this.getConfigAttribute(egl10, eglDisplay, eglConfig, 12323, 0);
					final int configAttribute5 = this.getConfigAttribute(egl10, eglDisplay, eglConfig, 12322, 0);
					final int configAttribute6 = this.getConfigAttribute(egl10, eglDisplay, eglConfig, 12321, 0);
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
            g10.g(egl10, "egl");
            g10.g(eglDisplay, "display");
            final int[] array = { 0 };
            // Drain any pending EGL errors before the call
            while (egl10.eglGetError() != 12288) {}
            egl10.eglChooseConfig(eglDisplay, BR.a(), null, 0, array);
            // Any code other than 12288 is only logged; selection carries on.
            Number value = egl10.eglGetError();
            if (value.intValue() == 12288) {
                value = null;
            }
            if (value != null) {
                final String b = GlErrorFormatter.b(egl10, value.intValue());
                final Logger a = Logger.a;
                a.a(String.valueOf(b));
            }
            final int n = array[0];
            final EGLConfig[] array2 = new EGLConfig[n];
            // Clears errors left by the count query so the next check reports only the second
            // call.
            while (egl10.eglGetError() != 12288) {}
            egl10.eglChooseConfig(eglDisplay, BR.a(), array2, n, array);
            final Number value2 = egl10.eglGetError();
            Number value3;
            if (value2.intValue() == 12288) {
                value3 = null;
            }
            else {
                value3 = value2;
            }
            if (value3 != null) {
                final String b2 = GlErrorFormatter.b(egl10, value3.intValue());
                final Logger a2 = Logger.a;
                a2.a(String.valueOf(b2));
            }
            return this.chooseMatchingConfig(egl10, eglDisplay, (EGLConfig[])K7.r0(array2));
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
            g10.g(egl10, "egl");
            g10.g(eglDisplay, "display");
            g10.g(eglConfig, "eglConfig");
            Logger.a.a("creating context");
            final GlConfigurator configurator = GlConfigurator.INSTANCE;
            // Passes the stored shared context, so every context after the first shares with it.
            final EGLContext eglCreateContext = egl10.eglCreateContext(eglDisplay, eglConfig, configurator.getEglContext(), new int[] { 12440, 2, 12344 });
            // The first context created becomes the shared one
            if (g10.b(configurator.getEglContext(), EGL10.EGL_NO_CONTEXT)) {
                g10.f(eglCreateContext, "ctx");
                configurator.setEglContext(eglCreateContext);
            }
            g10.f(eglCreateContext, "egl.eglCreateContext(\n  \u2026aredContext = ctx\n      }");
            return eglCreateContext;
        }
        
        @Override
        public void destroyContext(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLContext eglContext) {
            g10.g(egl10, "egl");
            g10.g(eglDisplay, "display");
            g10.g(eglContext, "context");
            Logger.a.a("destroying egl context");
            while (egl10.eglGetError() != 12288) {}
            egl10.eglDestroyContext(eglDisplay, eglContext);
            Number value = egl10.eglGetError();
            if (value.intValue() == 12288) {
                value = null;
            }
            if (value != null) {
                final String b = GlErrorFormatter.b(egl10, value.intValue());
                final Logger a = Logger.a;
                a.a(String.valueOf(b));
            }
        }
    }
}
