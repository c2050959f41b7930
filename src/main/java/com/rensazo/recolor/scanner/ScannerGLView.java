/*
 * Runs an image scan inside a square OpenGL view whose frames are drawn only when requested.
 * startScanning hands a bitmap to the render thread, where the next frame creates a Scanner and
 * starts processing it. Each later frame calls step and turns its flags into listener callbacks.
 * Commands and touch gestures from the UI thread go onto the render thread through queueEvent,
 * each followed by requestRender, so mScanner is used only on that thread. freeScanner ends a
 * session and leaves mBmp and mScanner null, which startScanning needs before it accepts the next
 * scan.
 */
package com.rensazo.recolor.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.rensazo.recolor.util.GLContextFactory;
import com.rensazo.recolor.util.RotationGestureDetector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Handles two-finger rotation through RotationGestureDetector, but reads the angle by polling the
 * detector in onTouchEvent rather than in the OnRotation callback.
 */
public class ScannerGLView extends GLSurfaceView implements RotationGestureDetector.OnRotationGestureListener {

    /**
     * Callbacks for scan progress; every call shown here comes from the render thread, not the UI
     * thread.
     */
    public interface ScannerGLViewListener {
        void scanningSuccess(Bitmap overlayImage, Bitmap indexImage);
        void undoStateUpdated(boolean canUndo);

        void scanningFailed();

        void scanningBusy(boolean isBusy, boolean enableDone);

        void gotoNextStage();
    }

    /**
     * Runs on the GL thread and owns the scanner's life cycle, because Scanner calls need the
     * current GL context.
     */
    class Renderer implements GLSurfaceView.Renderer {

        public void onDrawFrame(GL10 gl) {
            gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glViewport(0, 0, getWidth(), getHeight());
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            // The first frame after startScanning starts the scan; every frame after that advances
            // it with one step.
            if (mScanner == null && mBmp != null) {
                mScanner = new Scanner();
                boolean ret = mScanner.startProcessing(mBmp, mFromCamera);
                // Rebinds the default framebuffer so the next drawing goes to the window surface,
                // whatever startProcessing left bound.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // The input bitmap is recycled here, so the caller of startScanning must not use
                // it again.
                mBmp.recycle();
                mBmp = null;
                if (!ret) {
                    Log.d(TAG, "Scanning failed");
                    freeScanner();
                    if (mListener != null) {
                        mListener.scanningFailed();
                    }
                }
                // Ensures another frame is drawn so the first step runs even though the view only
                // renders on demand.
                requestRender();
            } else if (mScanner != null) {
                // Passes the view size on every step because the view size can change between
                // frames and step receives it fresh each time.
                int ret = mScanner.step(getWidth(), getHeight());
                // Step result flags: 1 busy, 2 done enabled, 4 redraw, 8 advance stage
                boolean isBusy = ((ret & 1) == 1);
                boolean enableDone = ((ret & 2) == 2);
                boolean shouldDraw = ((ret & 4) == 4);
                boolean shouldAdvance = ((ret & 8) == 8);
                mListener.scanningBusy(isBusy, enableDone);
                if (shouldAdvance) {
                    mListener.gotoNextStage();
                }
                if (shouldDraw) {
                    requestRender();
                }
            }
        }

        /**
         * Nothing is done here because onDrawFrame sets the viewport from the view size on every
         * frame.
         */
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Log.d(TAG, "onSurfaceChanged");
        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Log.d(TAG, "onSurfaceCreated");
            // A new surface means a new GL context, so the old scanner state is dropped without
            // any listener callback. mBmp was already recycled, so nothing restarts until
            // startScanning is called again.
            Scanner.scannerDealloc();
            mScanner = null;
            gl.glDisable(GL10.GL_DITHER);
        }

    }

    /**
     * RENDERMODE_WHEN_DIRTY draws only after requestRender, which is why every public action below
     * ends with one.
     */
    private void init(Context context, boolean translucent, int depth, int stencil) {
        setPreserveEGLContextOnPause(true);
        if (translucent) {
            this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        GLContextFactory.setupContext(this, translucent, depth, stencil);
        setRenderer(new Renderer());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public ScannerGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resets the static shared context field before init calls GLContextFactory.setupContext.
        GLContextFactory.sharedContext = EGL10.EGL_NO_CONTEXT;
        setPreserveEGLContextOnPause(true);
        init(context, true, 0, 0);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotationDetector = new RotationGestureDetector(this);
    }

    /**
     * Only one scan can run at a time. A call while mBmp or mScanner is set just logs an error and
     * keeps the old bitmap and listener.
     */
    public void startScanning(Bitmap bmp, boolean fromCamera, ScannerGLViewListener l) {
        if (mBmp == null && mScanner == null) {
            mBmp = bmp;
            mFromCamera = fromCamera;
            mListener = l;
            requestRender();
        } else {
            Log.e(TAG, "Already scanning, cannot start a new one");
        }
    }

    public void resetScanner() {
        queueEvent(new Runnable() {
            public void run() {
                freeScanner();
            }
        });
    }

    /**
     * Reads both images before freeScanner deallocates the scanner, then reports them from the
     * render thread. It expects mScanner to still exist when the queued task runs.
     */
    public void scanningDone() {
        queueEvent(new Runnable() {
            public void run() {
                final Bitmap overlayImage = mScanner.getOverlayImage();
                final Bitmap indexImage = mScanner.getIndexImage();
                freeScanner();
                if (mListener != null) {
                    mListener.scanningSuccess(overlayImage, indexImage);
                }
            }
        });
        requestRender();
    }

    public void acceptCrop() {
        nextStage();
    }

    public void toggleEraser(boolean set) {
        if (set) {
            setMode(eIMPORTSCREENMODE_ERASING);
        } else {
            setMode(eIMPORTSCREENMODE_CROPPING);
        }
    }

    /**
     * After the type changes, the scanner is put back into mode 1, the value of
     * eIMPORTSCREENMODE_STARTINGSCAN.
     */
    public void setScannerType(final int typeIdx) {
        queueEvent(new Runnable() {
            public void run() {
                if (mScanner != null) {
                    mScanner.setScannerType(typeIdx);
                    mScanner.setMode(1);
                }
            }
        });
        requestRender();
    }

    public void undo() {
        queueEvent(new Runnable() {
            public void run() {
                if (mScanner != null) {
                    // The value returned by undo is passed on as whether a further undo is
                    // possible.
                    mListener.undoStateUpdated(mScanner.undo());
                    requestRender();
                }
            }
        });
        requestRender();
    }

    /**
     * Does nothing if the scanner was freed before the queued task runs.
     */
    private void setMode(final int newMode) {
        queueEvent(new Runnable() {
            public void run() {
                if (mScanner != null) {
                    mScanner.setMode(newMode);
                }
            }
        });
        requestRender();
    }

    /**
     * Mode values passed to Scanner.setMode; toggleEraser switches between 4 (erasing) and 3
     * (cropping).
     */
    public static final int eIMPORTSCREENMODE_WAITINGFORSCAN = 0;
    public static final int eIMPORTSCREENMODE_STARTINGSCAN = 1;
    public static final int eIMPORTSCREENMODE_SCANNING = 2;
    public static final int eIMPORTSCREENMODE_CROPPING = 3;
    public static final int eIMPORTSCREENMODE_ERASING = 4;
    public static final int eIMPORTSCREENMODE_UNERASING = 5;
    public static final int eIMPORTSCREENMODE_READYTOQUIT = 6;
    public static final int eIMPORTSCREENMODE_NONE = 7;

    @Override
    public void OnRotation(RotationGestureDetector rotationDetector) {
        // Nothing yet
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // mInScale stays set until ACTION_UP or ACTION_CANCEL, so single-finger moves stop
            // sending pans for the rest of the gesture.
            mInScale = true;
            mPrevAngle = mAngle;
            final float x = detector.getFocusX();
            final float y = detector.getFocusY();
            final float scaleFactor = detector.getScaleFactor();
            if (mScanner != null) {
                queueEvent(new Runnable() {
                    public void run() {
                        // The last argument is the gesture phase: 1 begins, 2 continues and 0 ends
                        // both the pinch and the pan.
                        mScanner.pinchEvent(getWidth(), getHeight(), x, y, scaleFactor, 1);
                        mScanner.panEvent(getWidth(), getHeight(), x, y, 1, false);
                        mScanner.rotateEvent(x, y, mPrevAngle - mAngle);
                    }
                });
            }
            requestRender();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            final float x = detector.getFocusX();
            final float y = detector.getFocusY();
            final float scaleFactor = detector.getScaleFactor();
            // onTouchEvent stores the current rotation in mAngle before the scale detector runs
            // and copies it to mPrevAngle afterwards. So here mPrevAngle still holds the previous
            // event's angle; for example 0.30 then 0.25 radians gives a delta of 0.05.
            final float angleDelta = mPrevAngle - mAngle;
            if (mScanner != null) {
                queueEvent(new Runnable() {
                    public void run() {
                        if (mScanner == null) {
                            return;
                        }
                        mScanner.pinchEvent(getWidth(), getHeight(), x, y, scaleFactor, 2);
                        mScanner.panEvent(getWidth(), getHeight(), x, y, 2, false);
                        mScanner.rotateEvent(x, y, angleDelta);
                    }
                });
            }
            requestRender();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Ends the pinch and pan with phase 0; no rotation is sent at the end.
            final float x = detector.getFocusX();
            final float y = detector.getFocusY();
            final float scaleFactor = detector.getScaleFactor();

            if (mScanner != null) {
                queueEvent(new Runnable() {
                    public void run() {
                        mScanner.pinchEvent(getWidth(), getHeight(), x, y, scaleFactor, 0);
                        mScanner.panEvent(getWidth(), getHeight(), x, y, 0, false);
                    }
                });
            }
            requestRender();
            super.onScaleEnd(detector);
        }
    }

    /**
     * Reports false when no scan is active.
     */
    public boolean isLineDrawing() {
        if (mScanner == null) {
            return false;
        } else {
            return mScanner.isLineDrawing();
        }
    }

    private ScaleGestureDetector scaleDetector;
    private RotationGestureDetector rotationDetector;
    /**
     * Hold the first pointer's latest position; the center is set only on ACTION_DOWN.
     */
    float mOldX, mOldY;
    float mCenterX, mCenterY;
    float mAngle, mPrevAngle;
    boolean mInScale;

    private void nextStage() {
        queueEvent(new Runnable() {
            public void run() {
                if (mScanner != null) {
                    int ret = mScanner.nextStage();
                    // A result of 2 means failure, so the session is freed and the listener told;
                    // other results need no action here.
                    if (ret == 2) {
                        // Do a failure callback
                        Log.d(TAG, "Scanning failed " + ret);
                        freeScanner();
                        if (mListener != null) {
                            mListener.scanningFailed();
                        }
                    }
                }
            }
        });
        requestRender();
    }

    /**
     * Leaves both fields null, which is what startScanning and onDrawFrame test to decide whether
     * a scan exists.
     */
    private void freeScanner() {
        if (mBmp != null) {
            mBmp.recycle();
            mBmp = null;
        }
        if (mScanner != null) {
            Scanner.scannerDealloc();
            mScanner = null;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        if (mScanner != null) {
            // The rotation detector must run before the scale detector so mAngle is current when
            // the scale callbacks compute their angle delta.
            rotationDetector.onTouchEvent(e);
            mAngle = rotationDetector.getAngleRadians();
            scaleDetector.onTouchEvent(e);
            mPrevAngle = mAngle;
            // While a pinch is in progress the scale listener handles the event, so no
            // single-finger pan is sent.
            if (scaleDetector.isInProgress()) {
                return true;
            }
            final float x = e.getX(0);
            final float y = e.getY(0);
            // Events for other pointers, such as a second finger going down or up, are consumed
            // without sending a pan.
            if (e.getActionIndex() != 0) {
                return true;
            }
            // Pan phases sent below are 1 for down, 2 for move, 3 for up and 0 for cancel; the
            // final true sets these apart from the pans the scale gesture sends.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mOldX = x;
                    mCenterX = x;
                    mOldY = y;
                    mCenterY = y;
                    queueEvent(new Runnable() {
                        public void run() {
                            mScanner.panEvent(getWidth(), getHeight(), x, y, 1, true);
                        }
                    });
                    requestRender();
                    break;
                case MotionEvent.ACTION_UP:
                    mInScale = false;
                    queueEvent(new Runnable() {
                        public void run() {
                            if (mScanner == null) {
                                return;
                            }
                            mScanner.panEvent(getWidth(), getHeight(), x, y, 3, true);
                            // After each stroke ends, the listener is told whether undo is now
                            // possible.
                            mListener.undoStateUpdated(mScanner.canUndo());
                        }
                    });
                    requestRender();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mInScale) {
                        queueEvent(new Runnable() {
                            public void run() {
                                mScanner.panEvent(getWidth(), getHeight(), x, y, 2, true);
                            }
                        });
                    }
                    mOldX = x;
                    mOldY = y;
                    requestRender();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mInScale = false;
                    queueEvent(new Runnable() {
                        public void run() {
                            mScanner.panEvent(getWidth(), getHeight(), x, y, 0, true);
                        }
                    });
                    requestRender();
                    break;
            }
            return true;
        } else {
            // Returning false without a scanner lets touches pass to other views.
            return false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // Forces a square on the smaller side; a 1080 by 1920 measure spec gives a 1080 by 1080
        // view.
        if (width > height) {
            width = height;
        } else {
            height = width;
        }

        setMeasuredDimension(width, height);
    }

    public static final String TAG = "ScannerGLView";
    /**
     * Null until the first frame after startScanning, and again after freeScanner or a new
     * surface.
     */
    Scanner mScanner = null;
    /**
     * The pending input bitmap, set on the caller's thread and consumed and recycled by the render
     * thread.
     */
    Bitmap mBmp = null;
    boolean mFromCamera;
    ScannerGLViewListener mListener = null;

}
