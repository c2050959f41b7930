/*
 * Static bridge to the native editor library. The static block loads both native libraries before
 * any native method can run. The Java wrappers gather Android values, such as the files directory,
 * display density and subscription state, before calling native code. renderText draws text into a
 * transparent bitmap, and the callback methods forward to the single registered GLUIListener.
 * DrawingView makes most glui and drawing-view calls from its GL render thread and keeps the long
 * handles returned by the two init methods.
 */
package com.rensazo.recolor.editor;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.LibraryItem;
import com.rensazo.recolor.util.PurchaseManager;
import com.rensazo.recolor.util.UIHelpers;

public class Editor
{
    private static final String TAG = "Editor";


    static {
        // Loaded once, when the class is first initialised. If either library is missing,
        // UnsatisfiedLinkError makes initialisation fail and every later use of Editor throws.
        System.loadLibrary("pdfium");
        System.loadLibrary("editor");
    }

    public interface GLUIListener
    {
        public void donePressedCallback();
        public void drawingReady();
        public void openSubsribtionDialogCallback();
        public void wakeupCallback();
    }

    /**
     * One listener at a time: setListener replaces it, and null clears it, after which callbacks
     * are dropped.
     */
    private static GLUIListener mListener;


    public static long gluiInit(int w, int h) {

        String dataPath = null;
        try {
            ContextWrapper cw = new ContextWrapper(RecolorApplication.getAppContext());
            // If this throws, dataPath stays null and native init still runs with null.
            dataPath = cw.getFilesDir().getAbsolutePath();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The DIP conversion of 10 divided by 10 is the display density, passed inverted: at
        // density 3.0, 10 dp is 30 px, 30 / 10 = 3, and the native side gets about 0.333.
        float density = 1.0f / (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, RecolorApplication.getAppContext().getResources().getDisplayMetrics()) / 10.0f);
        long ret = gluiInit(RecolorApplication.getAppContext().getAssets(), dataPath, w, h, density, RecolorApplication.isTablet());
        // Sent only after the native object exists, so the native side starts with the current
        // purchase status.
        Editor.gluiSetHasSubscription(PurchaseManager.getInstance().hasSubscription());
        return ret;
    }

    public static long drawingViewInit(int w, int h) {

        // w and h are not passed on, since the native init takes no size.
        return drawingViewInit();
    }


    // create an image with some text..
    public static Bitmap renderText(String text, int widthLimit, float r, float g, float b, float textSize, int weight) {

        TextPaint textPaint = new TextPaint();

        // The font file name is built from weight: 700 gives a name ending in -700.otf.
        textPaint.setTypeface(UIHelpers.FontCache.getFont(RecolorApplication.getAppContext(), "MuseoSansRounded-" + Integer.toString(weight) + ".otf"));

        float size = 14.0f;

        // A textSize of zero or less falls back to 14 dp, and the size is then converted to
        // pixels.
        if (textSize > 0)
            size = textSize;
        float scaledSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, RecolorApplication.getAppContext().getResources().getDisplayMetrics());
        textPaint.setTextSize(scaledSize);
        textPaint.setAntiAlias(true);
        // Colour parts are 0 to 1 and truncated, so 0.5 becomes 127.
        textPaint.setARGB(0xff, (int)(r * 255), (int)(g * 255), (int)(b * 255));


        float width = textPaint.measureText(text, 0, text.length());

        Bitmap b2;
        // Only text wider than widthLimit is wrapped; text must be non-empty, because a zero width
        // makes createBitmap throw.
        if (widthLimit > 0 && width > widthLimit)
        {

            float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, RecolorApplication.getAppContext().getResources().getDisplayMetrics()) / 10.0f;
            // widthLimit is in dp and scaled to pixels, so a limit of 100 at density 2 gives a 200
            // px centred layout, and the bitmap takes the layout's size.
            StaticLayout sl = new StaticLayout(text, textPaint, (int)(widthLimit * density), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            width = sl.getWidth();
            float height = sl.getHeight();

            b2 = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
            b2.eraseColor(0x00000000);

            Canvas canvas = new Canvas(b2);
            sl.draw(canvas);
        }
        else
        {
            b2 = Bitmap.createBitmap((int)width, (int)scaledSize, Bitmap.Config.ARGB_8888);
            b2.eraseColor(0x00000000);

            Canvas canvas = new Canvas(b2);
            // center the text vertically
            int x = 0;
            // Ascent is negative, so this places the baseline so the glyphs sit centred: with
            // height 42, ascent -39 and descent 10, y = 21 + 14.5, which truncates to 35.
            int y = (int) (canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2);
            canvas.drawText(text, x, y, textPaint);
        }
        return b2;
    }

    public static void setListener(GLUIListener listener)
    {
        mListener = listener;
    }

    /**
     * Each callback returns silently when no listener is set.
     */
    public static void drawingReady()
    {
        if (mListener != null)
            mListener.drawingReady();
    }

    public static void donePressedCallback()
    {
        if (mListener != null)
            mListener.donePressedCallback();
    }

    public static void openSubsribtionDialogCallback()
    {
        if (mListener != null)
            mListener.openSubsribtionDialogCallback();
    }

    public static void wakeupCallback()
    {
        if (mListener != null)
            mListener.wakeupCallback();
    }

    /**
     * Returns a handle; DrawingView treats 0 as not yet created.
     */
    public static native long gluiInit(AssetManager manager, String dataPath, int width, int height, float density, boolean tablet);
    public static native void gluiSetHasSubscription(boolean has);
    /**
     * DrawingView ORs the results of both draws and asks for another frame when bit 0 is set.
     */
    public static native int gluiDraw(long glui, int w, int h);
    /**
     * DrawingView passes type 0 for down, 1 for move, 2 for up and 3 for cancel.
     */
    public static native void gluiTouchEvent(long glui, int type, int id, float x, float y);
    /**
     * DrawingView uses this to send a touch to the glui handle when hit, and to the drawing view
     * otherwise.
     */
    public static native boolean gluiHitCheck(long glui, float x, float y);
    public static native Bitmap gluiCreateThumb(int size);
    public static native void gluiSaveProgress(String filename);
    public static native boolean gluiShouldSave();
    public static native void gluiRelease();

    /**
     * DrawingView creates this right after gluiInit, and renders only once both handles are
     * non-zero.
     */
    public static native long drawingViewInit();


    public static native boolean exportPrepare(AssetManager manager, int w, int h);
    public static native boolean exportDraw(int w, int h, boolean centered);


    /**
     * saveFileName is null when there is no colored document or the drawing is a new copy, so no
     * saved progress is loaded.
     */
    public static native boolean setDrawing(String saveFileName,
                                            byte[] artData, byte[] indexData, byte[] index2Data, byte[] scanData,
                                            byte[] normalmap, byte[] controlmap, byte[] envmap,
                                            byte[] skyBackground, byte[] terrainObj, LibraryItem.Config3D config3D);

    /**
     * DrawingView sends types 0x1000 for start, 0x1001 for change and 0x1002 for end, with angle
     * 0. s is the cumulative scale, reset to 1 when a gesture begins.
     */
    public static native void gluiGestureEvent(long drawingView, int type, float x, float y, float angle, float s);


    public static native void effectLayerLoad(AssetManager manager, final String effectDir);
    public static native void effectLayerUnload();
    public static native void effectLayerShuffle();
    public static native void effectLayerRender(float ratio, int w, int h, boolean centered);
    public static native int exportLoadEffect(AssetManager manager, int w, int h,
                   String artData, String scanData, String paramsString, float scaleX, float scaleY,
                   float scaleZ, String normalmapPath, String  envmapPath, String skyboxPath);
    public static native void effectLayerPan(float x, float y);
    public static native void exportPan(float x, float y);
    public static native void exportPinch(float px, float py, float s);

    public static native void effectLayerSetLut(float intensity, String path);
    public static native void exportRelease();
    public static native void exportSingleTouchpointEvent(int type, float x, float y);


}
