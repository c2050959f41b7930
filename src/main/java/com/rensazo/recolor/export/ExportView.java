/*
 * Shows a square, touch-controlled preview of the current drawing with a chosen look and colour
 * lookup table, and renders a 2048×2048 bitmap of the result for export. Setters on the UI thread
 * store a pending look or LUT and request a frame. The renderer's onDrawFrame then applies them on
 * the GL thread through reloadLook and reloadLut before drawing. The choice between the 2D
 * effect-layer path and the 3D export path is fixed at construction from the current drawing.
 * renderFinal hands the offscreen render to the GL thread and blocks its caller until the pixels
 * have been read back.
 */
package com.rensazo.recolor.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.google.gson.JsonObject;
import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.editor.Editor;
import com.rensazo.recolor.library.Library;
import com.rensazo.recolor.util.AssetHelper;
import com.rensazo.recolor.util.Constants;
import com.rensazo.recolor.util.Fbo;
import com.rensazo.recolor.util.Fbo3d;
import com.rensazo.recolor.util.GLContextFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ExportView extends GLSurfaceView implements Constants {
	public static final String TAG = "ExportView";
	private ScaleGestureDetector scaleDetector;

	/**
	 * Last pointer or pinch focus position, used to turn touch and pinch motion into deltas; NaN
	 * after a pinch ends so the next move yields no delta.
	 */
	private float oldx, oldy;
	
	/**
	 * Pending look and LUT; each stays non-null only until the next onDrawFrame applies it on the
	 * GL thread.
	 */
	JsonObject look;
	JsonObject lut;
	Renderer renderer;
	boolean mIs3D;
	
	/**
	 * Start time in ms of the 2D animation clock, reset whenever a look is loaded.
	 */
	long t0;
	
    public ExportView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    	init(context, true, 16, 0);
    }
    
    private void init(Context context, boolean translucent, int depth, int stencil) {
        setPreserveEGLContextOnPause(true);

        if (translucent) {
            this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        
        GLContextFactory.setupContext(this, true, depth, stencil);

        // Read once here, so Library.mCurrentDrawing must be set before this view is built, and
        // the render path never changes afterwards.
        mIs3D = Library.mCurrentDrawing.mItem.is3D();
        
        renderer = new Renderer();
        setRenderer(renderer);

        // Frames are drawn only on requestRender, so every state change in this class requests
        // one.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        
        requestRender();
    }
    
    public void shuffleEffect() {
        if(!mIs3D) {
        	// The shuffle runs on the GL thread like the renderer's other Editor calls; the inner
        	// requestRender draws after it is applied, while the outer one may draw before.
        	queueEvent(new Runnable() {
                public void run() {
    			Editor.effectLayerShuffle();
    			requestRender();
        		}
        	});
            requestRender();
        }
    }
    
    public void setLook(JsonObject look) {
    	this.look = look;
    	requestRender();
    }
    
    public void setLut(JsonObject lut) {
    	this.lut = lut;
    	requestRender();
    }
    
    void reloadLut() {
    	float lutPower = 1;
    	// Power defaults to 1 when the LUT has no default_power; without a path nothing is loaded,
    	// but the pending LUT is still cleared.
    	if(lut.has("default_power")) lutPower = lut.get("default_power").getAsFloat();
    	if(lut.has("path")) {
    		String lutPath = lut.get("path").getAsString();
    		Editor.effectLayerSetLut(lutPower, lutPath);
    	}
    	lut = null;
	}
    
    void reloadLook() {
    	Log.d(TAG, "loading look");
    	if(mIs3D) {
    		// Missing keys become empty strings, type defaults to "image" and projection to -1234,
    		// and all are passed with the drawing's default rotation, scaling and the current view
    		// size.
    		String shattr = look.has("shattr") ? look.get("shattr").getAsString() : "";
    		String light = look.has("light") ? look.get("light").getAsString() : "";
    		String cameraMode = look.has("camera") ? look.get("camera").getAsString() : "";
    		String type = look.has("type") ? look.get("type").getAsString() : "image";
    		String vsh = look.has("vsh") ? look.get("vsh").getAsString() : "";
    		String fsh = look.has("fsh") ? look.get("fsh").getAsString() : "";
    		float projection = look.has("projection") ? look.get("projection").getAsFloat() : -1234;
    		
    		Editor.exportLoadEffect(RecolorApplication.getAppContext().getAssets(), getWidth(), getHeight(), cameraMode, light, type, Library.mCurrentDrawing.mItem.config3D.default_rotation_angle, Library.mCurrentDrawing.mItem.config3D.default_scaling, projection, shattr, vsh, fsh);
    	}
    	else { // 2D look
    		// Any previous 2D effect is unloaded first, so a look without layersdef leaves no
    		// effect layer.
    		Editor.effectLayerUnload();
    		if(look.has("layersdef")) {
    			String layersdef = look.get("layersdef").getAsString();
    			Editor.effectLayerLoad(RecolorApplication.getAppContext().getAssets(), layersdef);
    		}
    	}
    	look = null;
    	// Clearing lut here drops a LUT that was pending along with this look, since onDrawFrame
    	// checks lut only after reloadLook.
    	lut = null;
    	t0 = System.currentTimeMillis();
    }
    
    public Bitmap renderFinal() {
    	// 2048×2048 pixels at 4 bytes each is 16,777,216 bytes, matching the RGBA bytes
    	// glReadPixels writes and the ARGB_8888 bitmap filled from it.
    	final ByteBuffer buf = ByteBuffer.allocateDirect(2048*2048*4);
    	buf.order(ByteOrder.nativeOrder());
    	buf.position(0);
    	final boolean[] done = {false};
    	
    	// The GL work runs on the renderer thread while this method waits for it, so it must be
    	// called from another thread, never from the GL thread itself.
    	queueEvent(new Runnable() {
			@Override
			public void run() {
				renderer.renderFinal(buf);
		    	synchronized(buf){
		    		done[0] = true;
			    	buf.notify();
		    	}
			}
    	});
    	
    	// The done flag lets this wait return even if the GL thread finished before it started.
    	synchronized(buf) {
	    	try {
				while(!done[0]) buf.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}

    	Bitmap bmp = Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
    	bmp.copyPixelsFromBuffer(buf);
    	
    	return bmp;
    }
    
    public void renderWatermark(Bitmap bmp) {
        Bitmap watermark = AssetHelper.loadBitmapPremultiplied("assets/ic_watermark.png");
        if(watermark != null) {
	        Canvas canvas = new Canvas(bmp);
	        // Places the watermark flush against the bottom-right corner, e.g. a 200×100 watermark
	        // on a 2048×2048 bitmap lands at (1848, 1948); if the asset fails to load, bmp is left
	        // unchanged.
	        canvas.drawBitmap(watermark, bmp.getWidth() - watermark.getWidth(), bmp.getHeight() - watermark.getHeight(), new Paint());
        }
    }
    
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// In 3D a pinch zooms about the focus point and also pans by how far that focus moved
			// since the last event; in 2D it only tracks the focus.
			float x = detector.getFocusX();
			float y = detector.getFocusY();
			if(mIs3D) {
				Editor.exportPinch(detector.getScaleFactor(), x, y);
				float dx = x - oldx;
				float dy = y - oldy;
				Editor.exportPan(dx, dy);
			}
			oldx = x;
			oldy = y;
			
			ExportView.this.requestRender();
			
			return true;
		}
    	
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			Log.d(TAG, "onScaleBegin");
			oldx = detector.getFocusX();
			oldy = detector.getFocusY();
			return true;
		}
		
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			Log.d(TAG, "onScaleEnd");
			// NaN makes the next ACTION_MOVE skip its delta, so a finger left on screen after a
			// pinch does not cause a jump.
			oldx = Float.NaN;
			oldy = Float.NaN;
			super.onScaleEnd(detector);
		}
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Single-touch handling is skipped while a pinch is in progress.
		if(!scaleDetector.isInProgress()) {
	        float x = event.getX();
	        float y = event.getY();
	
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(mIs3D) {
					// The first argument is 0 on down, 1 on move with the pixel delta, and 2 on
					// up.
					Editor.exportSingleTouchpointEvent(0, 0, 0);
					requestRender();
				}
				oldx = x;
				oldy = y;
				break;
			case MotionEvent.ACTION_UP:
				if(mIs3D) {
					Editor.exportSingleTouchpointEvent(2, 0, 0);
					requestRender();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(!Float.isNaN(oldx) && !Float.isNaN(oldy)) {
					if(mIs3D) {
						Editor.exportSingleTouchpointEvent(1, x-oldx, y-oldy);
						requestRender();
					}
					else {
						// The 2D pan is a fraction of the view size, e.g. a 54-pixel drag on a
						// 1080-pixel-wide view gives 0.05.
						Editor.effectLayerPan((x - oldx)/(float)getWidth(), (y - oldy)/(float)getHeight());
						requestRender();
					}
				}
				oldx = x;
				oldy = y;
				break;
			}
	    }
		return true;
    }
    
    @Override 
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Forces a square using the smaller side, e.g. 1080×1920 becomes 1080×1080.
        if(width > height) {
        	width = height;
        } else {
        	height = width;
        }
        setMeasuredDimension(width, height); 
    } 
    
    class Renderer extends GLES20 implements GLSurfaceView.Renderer {
    	private int mClearColor;
		public Renderer() {
			this.mClearColor = ExportView.this.getResources().getColor(R.color.finalize_background);
		}
		
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			Log.d(TAG, "onSurfaceCreated");
        	if(mIs3D) Editor.exportPrepare(RecolorApplication.getAppContext().getAssets(), 0, 0);
	        glClearColor(1f, 1f, 1f, 1);
			glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
		}
		
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			Log.d(TAG, "onSurfaceChanged");
		}
		
		public void onDrawFrame(GL10 gl) {
        	Log.d(TAG, "onDrawFrame");
			// Splits the packed ARGB resource colour into floats, e.g. 0xFF336699 gives 0.2, 0.4,
			// 0.6; alpha is always 1.
			gl.glClearColor(((mClearColor >> 16) & 0xff)/255.0f, ((mClearColor >> 8) & 0xff)/255.0f, ((mClearColor >> 0) & 0xff)/255.0f, 1);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			// The pending look is applied before the LUT, and both before drawing.
			if(look != null) reloadLook();
			if(lut != null) reloadLut();
			glViewport(0, 0, getWidth(), getHeight());
			if(mIs3D) Editor.exportDraw(getWidth(), getHeight(), false);
			else {
				// Seconds since the look loaded, wrapping every 12 seconds, e.g. 30,500 ms gives
				// 6.5.
				float t = ((System.currentTimeMillis() - t0)/1000.0f) % 12.0f;
				render2d(t, false);
        		Log.d(TAG, "onDrawFrame " + glGetError());
			}
		}
		
		private void render2d(float t, boolean isFinal) {
			Editor.effectLayerRender(t, getWidth(), getHeight(), isFinal);
		}

		/**
		 * Each path draws into an offscreen 2048×2048 framebuffer with the final flag set, reads
		 * it into buf, then rebinds the default framebuffer and releases the offscreen one.
		 */
		private void renderFinal(ByteBuffer buf) {
			if(mIs3D) renderFinal3d(buf);
			else renderFinal2d(buf);
		}
		
		private void renderFinal3d(ByteBuffer buf) {
			Fbo3d fbo = new Fbo3d(2048, 2048);
			fbo.bind(true);
			Editor.exportDraw(2048, 2048, true);
			glReadPixels(0, 0, 2048, 2048, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
			Log.d(TAG, "readpixels " + glGetError());
			glBindFramebuffer(GL_FRAMEBUFFER, 0);
			glFramebufferRenderbuffer(GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GL_RENDERBUFFER, 0);
			
			fbo.release();
		}
		
		private void renderFinal2d(ByteBuffer buf) {
			Fbo fbo = new Fbo(2048, 2048);
			fbo.bind(true);
			// Final 2D frames are always rendered at animation time 0.
			render2d(0, true);
			glReadPixels(0, 0, 2048, 2048, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
			Log.d(TAG, "readpixels " + glGetError());
			glBindFramebuffer(GL_FRAMEBUFFER, 0);
			fbo.release();
		}
    }
}
