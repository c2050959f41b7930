/*
 * Rasterizes page 0 of a PDF file into this 2048x2048 framebuffer in three stages. The constructor
 * starts an AsyncTask whose onPreExecute, on the calling thread, creates an external OES texture
 * wrapped by a SurfaceTexture and a Surface. Its doInBackground calls loadPDF, which has Pdfium
 * draw the page into that Surface. Its onPostExecute then queues a GL-thread job that latches the
 * frame, draws it through a shader program into the framebuffer, and deletes the texture, surface
 * and program. The complete flag turns true only at the end of that job.
 */
package com.rensazo.recolor.editor;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Surface;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.util.AssetHelper;
import com.rensazo.recolor.util.Constants;
import com.rensazo.recolor.util.Fbo;
import com.rensazo.recolor.util.Quad;

import java.io.File;
import java.io.IOException;

public class OutlineFbo extends Fbo implements Constants {

    public static final String TAG = "OutlineFbo";
    /**
     * Set on the GL thread as the last step of the queued draw; until then the framebuffer holds
     * no page.
     */
    boolean complete = false;

    GLSurfaceView surfaceView;
    /**
     * Lives only between onPreExecute and the end of the GL-thread draw, then is released and set
     * to null; surface wraps it and receives the Pdfium render.
     */
    SurfaceTexture surfaceTexture;
    Surface surface;
    int outlineTextureExternal;

    int externalProgram;
    
    File pdfFile;
	PdfiumCore pdf;
	PdfDocument pdfDoc;
	ParcelFileDescriptor fd;

    public OutlineFbo(File f, GLSurfaceView s) {
        // The Surface buffer, the Pdfium render area and the draw viewport all use this 2048 size,
        // so the page maps one to one onto the framebuffer.
        super(2048, 2048);
        surfaceView = s;
        glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        pdf = new PdfiumCore(RecolorApplication.getAppContext());
        pdfFile = f;

        // Must run last: onPreExecute runs synchronously inside execute, so its GL calls need a GL
        // context current on the constructing thread.
        createOutlineTexture();
    }

    /**
     * Callers poll this to learn whether the asynchronous PDF draw has reached the framebuffer.
     */
    public boolean isComplete() {
        return complete;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Runs on the AsyncTask background thread and relies on surface and surfaceTexture, which
     * onPreExecute has already created.
     */
    void loadPDF() {
        Log.d(TAG, "loadPDF " + pdfFile);
        // Guards against a second call, since the end of this method sets pdfFile to null.
        if (pdfFile != null) {
			try {
                fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                Log.d(TAG, "fd " + fd);
                // If open throws an IOException, pdfDoc stays null, so the render and close below
                // are skipped while pdfFile is still cleared.
                if (pdfDoc == null) {
                    Log.d(TAG, "newDocument");
                    pdfDoc = pdf.newDocument(fd);
                    Log.d(TAG, "openPage");
                    pdf.openPage(pdfDoc, 0);
                    Log.d(TAG, "pages " + pdf.getPageCount(pdfDoc));
                }
			} catch (IOException e) {
				e.printStackTrace();
			}

            // Holding the PdfiumCore lock serializes the render and close with any other block
            // synchronized on pdf.
            synchronized(pdf) {
                // The listener only logs arrival of the rendered frame; latching it into the
                // texture waits for onPostExecute.
                surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
                        Log.d(TAG, "onFrameAvailable " + surfaceTexture);
                    }
                });
                Log.d(TAG, "pdfDoc " + pdfDoc);
                if (pdfDoc != null) {
                    // Renders page 0 at offset 0,0 and size 2048x2048 into surface, which feeds
                    // surfaceTexture and so the external texture.
                    pdf.renderPage(pdfDoc, surface, 0, 0, 0, 2048, 2048);
                }
                if (pdfDoc != null) {
                    pdf.closeDocument(pdfDoc);
                }
                // Clearing both fields turns any later call into a no-op and drops the closed
                // document.
                pdfDoc = null;
                pdfFile = null;
            }
        }
    }

    private void createOutlineTexture() {
        Log.d(TAG, "createOutlineTexture");

        Log.d(TAG, "real " +Thread.currentThread());
        PDFTask t = new PDFTask();
        t.execute(new PdfDocument[]{pdfDoc});
    }

    class PDFTask extends AsyncTask<PdfDocument, String, Integer> {

        /**
         * Runs on the thread that calls execute, before doInBackground, so surfaceTexture and
         * surface exist by the time loadPDF renders into them.
         */
        protected void onPreExecute() {
            int t[] = new int[1];
            GLES20.glGenTextures(1, t, 0);
            outlineTextureExternal = t[0];

            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, outlineTextureExternal);
            Log.d(TAG, "glBindTexture error:" + GLES20.glGetError());
            // External OES textures accept only nearest or linear filtering and clamp-to-edge
            // wrapping, which these settings satisfy.
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            Log.d(TAG, "error:" + GLES20.glGetError());

            Log.d(TAG, "surfaceTexture "+ outlineTextureExternal);
            surfaceTexture = new SurfaceTexture(outlineTextureExternal);
            // Sizes the buffers the Surface hands out to 2048x2048, matching the render area in
            // loadPDF.
            surfaceTexture.setDefaultBufferSize(2048, 2048);

            surface = new Surface(surfaceTexture);
        }

        protected Integer doInBackground(PdfDocument... doc) {
            loadPDF();
            return outlineTextureExternal;
        }

        //
        //  will not be called until doInBackground returns
        //
        protected void onPostExecute(Integer i) {
            // The GL work is queued onto the GLSurfaceView's render thread, where its GL context
            // is current, rather than run directly in onPostExecute.
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "thread "+Thread.currentThread());

                    // Latches the frame Pdfium rendered into the external texture; this needs the
                    // GL context that owns the texture, which is why it runs inside the queued
                    // job.
                    surfaceTexture.updateTexImage();
                    Log.d(TAG, "error:"+GLES20.glGetError());
                    externalProgram = GLES20.glCreateProgram();
                    Log.d(TAG, "glCreateProgram error:"+GLES20.glGetError());

                    GLES20.glAttachShader(externalProgram, AssetHelper.loadShader(GLES20.GL_VERTEX_SHADER, "screen.vsh"));
                    Log.d(TAG, "glAttachShader GL_VERTEX_SHADER error:" + GLES20.glGetError());
                    GLES20.glAttachShader(externalProgram, AssetHelper.loadShader(GLES20.GL_FRAGMENT_SHADER, "external.fsh"));
                    Log.d(TAG, "glAttachShader GL_FRAGMENT_SHADER error:" + GLES20.glGetError());

                    GLES20.glLinkProgram(externalProgram);
                    Log.d(TAG, "error:"+GLES20.glGetError());

                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(externalProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    // On link failure the program is deleted and an Error is thrown on the render
                    // thread, so complete never becomes true.
                    if (linkStatus[0] != GLES20.GL_TRUE) {
                        Log.e(TAG, "Could not link program: ");
                        Log.e(TAG, GLES20.glGetProgramInfoLog(externalProgram));
                        GLES20.glDeleteProgram(externalProgram);
                        externalProgram = 0;
                        throw new Error();
                    }

                    // Binds this object's framebuffer so the quad draws into it rather than the
                    // window's default framebuffer.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, getFbo());
                    GLES20.glViewport(0, 0, 2048, 2048);
                    GLES20.glClearColor(0.75f, 0.75f, 0.75f, 1.00f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    Log.d(TAG, "gl:" + GLES20.glGetError());

                    GLES20.glUseProgram(externalProgram);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, outlineTextureExternal);
                    // The sampler reads the external texture through unit 0, the unit made active
                    // just above.
                    GLES20.glUniform1i(GLES20.glGetUniformLocation(externalProgram, "outline"), 0);
                    Log.d(TAG, "gl:" + GLES20.glGetError());

                    GLES20.glUniform2f(GLES20.glGetUniformLocation(externalProgram, "aspectRatio"), 1.0f, -1.0f);

                    GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(externalProgram, "viewMatrix"), 1, false,
                            new float[] {1.0f, 0.0f, 0.0f, 0.0f,
                                    0.0f, 1.0f, 0.0f, 0.0f,
                                    0.0f, 0.0f, 1.0f, 0.0f,
                                    0.0f, 0.0f, 0.0f, 1.0f}
                            , 0);
                    Log.d(TAG, "gl:" + GLES20.glGetError());

                    Quad q = new Quad();
                    q.render();

                    // Restores the default framebuffer before teardown so later drawing on this
                    // thread targets the window again.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                    // Everything created for the one-time transfer is released here; afterwards
                    // the page exists only in this framebuffer.
                    surfaceTexture.release();
                    surfaceTexture = null;
                    surface.release();
                    surface = null;
                    GLES20.glDeleteTextures(1, new int[]{outlineTextureExternal}, 0);
                    outlineTextureExternal = 0;
                    GLES20.glDeleteProgram(externalProgram);
                    externalProgram = 0;

                    complete = true;
                    // Asks for a redraw so the view's next frame can use the finished framebuffer.
                    surfaceView.requestRender();
                }
            });
        }
    }
}
