/*
 * Java bridge to a native image scanner, loaded from the scanner library when the class is first
 * used. The constructor passes the app assets, the files directory, the inverse of the display
 * density and the tablet flag to native setup. Images are then fed in through startProcessing and
 * gestures through the event methods, and results come back as overlay and index bitmaps. The
 * class has no Java fields, so any state kept between calls is held by the native code.
 */
package com.rensazo.recolor.scanner;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.rensazo.recolor.RecolorApplication;

public class Scanner {
	public static final String TAG = "Scanner";

	static {
		System.loadLibrary("scanner");
	}

	public Scanner() {
		scannerCreate();
	}

	public boolean startProcessing(Bitmap inputBmp, boolean isCameraBitmap) {
		return processImage(inputBmp, isCameraBitmap);
	}

	public void scannerCreate() {
		String fileLocation = null;

		try {
			ContextWrapper contextWrapper = new ContextWrapper(RecolorApplication.getAppContext());
			fileLocation = contextWrapper.getFilesDir().getAbsolutePath();
		} catch (Exception ex) {
			// A failure here only leaves fileLocation null; native setup is still called.
			ex.printStackTrace();
		}

		final Resources res = RecolorApplication.getAppContext().getResources();
		// Converting 10 dp to pixels and dividing by 10 gives pixels per dp, for example 3.0 on a
		// 480 dpi screen. The native side receives the reciprocal, 1/3.
		float screenDensity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()) / 10.f;

		scannerCreate(RecolorApplication.getAppContext().getAssets(), fileLocation, 1.f / screenDensity, RecolorApplication.isTablet());
	}

	public native void scannerCreate(AssetManager assetManager, String fileLocation, float screenDensity, boolean isTablet);
	/**
	 * Static, unlike the other native calls, so it is not tied to one Scanner instance.
	 */
	public static native void scannerDealloc();
	public native int step(float maxDimSize, float similarityValue);
	public native int nextStage();
	public native void tapEvent(int x, int y, float maxDimSize, float similarityValue);
	public native boolean undo();
	public native boolean canUndo();
	public native void panEvent(int x, int y, float offsetX, float offsetY, int fingerCount, boolean wasDrawing);
	public native void pinchEvent(int x, int y, float scaleFactor, float offsetX, float offsetY, int fingerCount);
	public native void rotateEvent(float rotateAngle, float x, float y);
	public native boolean isLineDrawing();

	public native void setMode(int mode);
	public native void setScannerType(int type);
	private native boolean processImage(Bitmap inputBmp, boolean isCameraBitmap);
	public native Bitmap getOverlayImage();
	public native Bitmap getIndexImage();
}
