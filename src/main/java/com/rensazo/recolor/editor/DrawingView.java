package com.rensazo.recolor.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.rensazo.recolor.library.Library;
import com.rensazo.recolor.library.LibraryActivity;
import com.rensazo.recolor.util.GLContextFactory;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DrawingView extends GLSurfaceView {


    public static final String TAG = "DrawingView";

    /**
     * Gesture type codes passed to gluiGestureEvent; the native side must use the same values.
     */
    private static final int GestureStart = 0x1000;
    private static final int GestureChange = 0x1001;
    private static final int GestureEnd = 0x1002;

    /**
     * Native handles from gluiInit and drawingViewInit; zero means not created yet and triggers
     * creation in the next frame.
     */
    long mDrawingView;
    long mGlui;

    /**
     * mSetDrawing requests a load on the render thread; mDrawingSet marks it finished and gates
     * touches and saving.
     */
    boolean mDrawingSet;
    ScaleGestureDetector scaleDetector;
    private float curScale;
    boolean mSetDrawing;

    boolean mSavingState;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d(TAG, "DrawingView " + attrs);
        // Resets the shared EGL context before the context factory is set up in init.
        GLContextFactory.sharedContext = EGL10.EGL_NO_CONTEXT;
        // Keeps the native GL objects alive across pause, since the handles above are not
        // recreated then.
        setPreserveEGLContextOnPause(true);

        init(context, true, 16, 0);
        Log.d(TAG, "init done ");
    }

    /**
     * Must run on the GL thread because it frees native GL state; save calls it from its queued
     * runnable.
     */
    private void release()
    {
        mSetDrawing = false;
        mDrawingSet = false;
        Editor.gluiRelease();
    }
    public void setDrawing()
    {
        // Clearing mDrawingSet first blocks touches and saves until the render thread has loaded
        // the new drawing.
        mDrawingSet = false;
        mSetDrawing = true; // will set in render thread
        requestRender();
    }

    void saveState()
    {
        if (isComplete())
        {
            Editor.gluiSaveProgress(null);
        }
    }

    /**
     * Blocks the caller until the GL thread has written the thumbnail and progress file; returns
     * at once if nothing is loaded or the native side reports no changes.
     */
    void save(final boolean doRelease)
    {
        Log.d(TAG, "save");
        if (!isComplete() || !Editor.gluiShouldSave())
            return;

        try {
            // newCopy is cleared here so only the first save of a copy adds a new library entry;
            // later saves update it.
            if (LibraryActivity.newCopy)
            {
                LibraryActivity.newCopy = false;
                Library.getInstance().addNewColoredPicture(Library.mCurrentDrawing.mItem);
            }
            else {
                Library.getInstance().updateAddColoredPicture(Library.mCurrentDrawing.mItem);
            }

            Runnable r = new Runnable() {
                @Override
                public void run() {

                    try {
                        // Stops onDrawFrame from drawing while the native state is read for
                        // saving.
                        mSavingState = true;
                        // Thumbnail is rendered at 800 and written as WEBP at quality 65 before
                        // the progress file.
                        final Bitmap b = Editor.gluiCreateThumb(800);

                        File thumbFile = Library.mCurrentDrawing.mItem.getColored().getThumbFile();
                        FileOutputStream out = new FileOutputStream(thumbFile);
                        b.compress(Bitmap.CompressFormat.WEBP, 65, out);

                        out.close();

                        b.recycle();
                        Editor.gluiSaveProgress(Library.mCurrentDrawing.mItem.getColored().getDocumentFile().getAbsolutePath());
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                    // On release the flag stays set, so no further frames draw until a new drawing
                    // is loaded.
                    if (doRelease)
                    {
                        release();
                    }
                    else
                    {
                        mSavingState = false;
                    }

                    // Inside the runnable "this" is the runnable itself, the same object the
                    // caller waits on.
                    synchronized (this) {
                        this.notify();
                    }

                }
            };

            // queue while holding the lock so the notify cannot happen before the wait
            synchronized (r) {
                queueEvent(r);
                // Calling this on the GL thread would deadlock, because the runnable could never
                // run.
                r.wait();
            }

        }catch (Exception e )
        {
            e.printStackTrace();
            Log.d(TAG, "save failed " + e);
            return;
        }
    }

    private void init(Context context, boolean translucent, int depth, int stencil) {

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        /* By default, GLSurfaceView() creates a RGB_565 opaque surface.
         * If we want a translucent one, we should change the surface's
         * format here, using PixelFormat.TRANSLUCENT for GL Surfaces
         * is interpreted as any 32-bit surface with alpha by SurfaceFlinger.
         */
        if (translucent) {
            this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }

        /* Setup the context factory for 2.0 rendering. */
        GLContextFactory.setupContext(this, translucent, depth, stencil);

        /* Set the renderer responsible for frame rendering */
        setRenderer(new Renderer());

        /*
        * RENDERMODE_WHEN_DIRTY renders a frame only when
        * requestRender is called.
        */
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    private class Renderer implements GLSurfaceView.Renderer
    {


        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Log.d(TAG, "onSurfaceCreated");
            GLES20.glDisable(GLES20.GL_DITHER);
            gl.glClearColor(1, 1, 1, 1);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Log.d(TAG, "onSurfaceChanged");

        }

        @Override
        public void onDrawFrame(GL10 gl) {

            // Skips the whole frame, including the clear, while a save is in progress.
            if (mSavingState)
                return;

            if (mDrawingView != 0 && mGlui != 0)
            {
                if (mSetDrawing && !mDrawingSet)
                {
                    setDrawing();
                }
            }


            // rebind the default framebuffer
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            GLES20.glViewport(0, 0, getWidth(), getHeight());


            gl.glClearColor(1, 1, 1, 1);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

            if (mDrawingView != 0 && mGlui != 0)
            {
                // Bit 0 of either result asks for another frame, e.g. for a running animation.
                int ret = Editor.gluiDraw(mDrawingView, getWidth(), getHeight());
                ret |= Editor.gluiDraw(mGlui, getWidth(), getHeight()); // draw glui after

                if ((ret & 1) != 0) {
                    requestRender();
                }
            }
            else
            {
                // Both handles are created on the first frame because they need a live GL context
                // and the view size.
                mGlui = Editor.gluiInit(getWidth(), getHeight());
                mDrawingView = Editor.drawingViewInit(getWidth(), getHeight());

                // keep rendering after initialization
                requestRender();
            }
        }

        private void setDrawing()
        {
            String progressFile = null;
            // A new copy starts empty, so no progress file is passed even if the source has one.
            if (Library.mCurrentDrawing.mItem.getColored() != null &&
                    !LibraryActivity.newCopy)
            {
                progressFile = Library.mCurrentDrawing.mItem.getColored().getDocumentFile().getAbsolutePath();
            }
            Editor.setDrawing(progressFile,
                    Library.mCurrentDrawing.getArtLayer(),
                    Library.mCurrentDrawing.mIndex,
                    Library.mCurrentDrawing.mIndex2,
                    Library.mCurrentDrawing.getScanLayer(),
                    Library.mCurrentDrawing.mNormalmap,
                    Library.mCurrentDrawing.mControlmap,
                    Library.mCurrentDrawing.mEnvmap,
                    Library.mCurrentDrawing.mSkybackground,
                    Library.mCurrentDrawing.mTobj,
                    Library.mCurrentDrawing.mItem.config3D);
            // mDrawingSet is not set here; it is expected to be set elsewhere once loading
            // completes.
            mSetDrawing = false;
        }
    }

    public boolean isComplete()
    {
        return mDrawingSet;
    }

    public boolean onTouchEvent(final MotionEvent ev) {

        // Touches are consumed but dropped while no drawing is loaded.
        if (!isComplete())
        {
            Log.d(TAG, "touch ignored, drawing not loaded yet");
            return true;
        }

        scaleDetector.onTouchEvent(ev);

        // double touch can trigger a drag state otherwise, but once scaling has begun it must be ignored..
        if (!scaleDetector.isInProgress())
        {
            final float x = (ev.getX());
            final float y = (ev.getY());
            final int action = ev.getAction();
            final int actionIndex = ev.getActionIndex();

            // Hit test runs on the UI thread while the event is queued for the GL thread, so the
            // target is chosen per event.
            boolean gluiWasHit = Editor.gluiHitCheck(mGlui, x, y);

            if (gluiWasHit)
            {
                queueEvent(new Runnable() {
                    public void run() {
                        // Native touch types: 0 down, 1 move, 2 up, 3 cancel; other actions such
                        // as pointer down are dropped.
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                Editor.gluiTouchEvent(mGlui, 0, actionIndex, x, y);
                                break;
                            case MotionEvent.ACTION_UP:
                                Editor.gluiTouchEvent(mGlui, 2, actionIndex, x, y);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                Editor.gluiTouchEvent(mGlui, 1, actionIndex, x, y);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                Editor.gluiTouchEvent(mGlui, 3, actionIndex, 0, 0);
                                break;
                        }
                    }
                });

                requestRender();
            }
            else
            {
                queueEvent(new Runnable() {
                    public void run() {
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                Editor.gluiTouchEvent(mDrawingView, 0, actionIndex, x, y);
                                break;
                            case MotionEvent.ACTION_UP:
                                Editor.gluiTouchEvent(mDrawingView, 2, actionIndex, x, y);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                Editor.gluiTouchEvent(mDrawingView, 1, actionIndex, x, y);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                Editor.gluiTouchEvent(mDrawingView, 3, actionIndex, 0, 0);
                                break;
                        }
                    }
                });

                requestRender();
            }
        }

        return true;
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /*
           Responds to scaling events for a gesture in progress.
           Reported by pointer motion.

           @param detector The detector reporting the event - use this to
               retrieve extended info about event state.
           @return Whether or not the detector should consider this event
               as handled. If an event was not handled, the detector
               will continue to accumulate movement until an event is
               handled. This can be useful if an application, for example,
               only wants to update scaling factors if the change is
               greater than 0.01.
           */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            final float x = detector.getFocusX();
            final float y = detector.getFocusY();
            // Scale accumulates across callbacks from 1.0, e.g. factors 1.1 then 1.2 give 1.32.
            curScale = curScale * detector.getScaleFactor();
            queueEvent(new Runnable() {
                public void run() {
                    Editor.gluiGestureEvent(mDrawingView, GestureChange, x, y, 0, curScale);
                }
            });

            requestRender();
            return true;
        }


        /*
           Responds to the beginning of a scaling gesture. Reported by
           new pointers going down.

           @param detector The detector reporting the event - use this to
               retrieve extended info about event state.
           @return Whether or not the detector should continue
               recognizing this gesture. For example, if a gesture is beyond
               some minimum scale factor, the detector can choose to report
               an event as unhandled.
           */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            final float x = detector.getFocusX();
            final float y = detector.getFocusY();
            curScale = 1.0f;
            queueEvent(new Runnable() {
                public void run() {

                    // Cancels any touch already sent to either view so the second finger does not
                    // leave a drag or button press active.
                    Editor.gluiTouchEvent(mGlui, 3, 0, 0, 0);
                    Editor.gluiTouchEvent(mDrawingView, 3, 0, 0, 0);
                    Editor.gluiGestureEvent(mDrawingView, GestureStart, x, y, 0, curScale);
                }
            });

            requestRender();
            return true;
        }

        /*
           Responds to the end of a scale gesture. Reported by existing
           pointers going up.

           Once a scale has ended, ScaleGestureDetector.getFocusX()
           and ScaleGestureDetector.getFocusY() will return focal point
           of the pointers remaining on the screen.

           @param detector The detector reporting the event - use this to
               retrieve extended info about event state.
           */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            final float x = detector.getFocusX();
            final float y = detector.getFocusY();
            queueEvent(new Runnable() {
                public void run() {
                    Editor.gluiGestureEvent(mDrawingView, GestureEnd, x, y, 0, curScale);
                }
            });

            requestRender();
            super.onScaleEnd(detector);
        }
    }
}
