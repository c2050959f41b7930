/*
 * Packs a drawing's 64x64 color bitmap and 64x64 preview into one opaque 64x256 PNG, and unpacks
 * it again. The top 128 rows hold the two RGB planes, and the bottom 128 rows hold each alpha
 * plane as gray. load turns that gray back into alpha, and it returns a 64-pixel-tall image as the
 * color bitmap alone.
 */
package com.rensazo.recolor.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;

import com.rensazo.recolor.util.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DrawingLoader implements Constants {
    public static final String TAG = "DrawingLoader";

    public boolean save(OutputStream output, Bitmap colors, Bitmap preview) throws IOException {
        Log.d(TAG, "save");
        Bitmap composite = Bitmap.createBitmap(64, 256, Bitmap.Config.ARGB_8888);
        // The alpha rows are drawn over this black, so each gray level equals the source alpha.
        composite.eraseColor(0xff000000);
        Canvas canvas = new Canvas(composite);
        int[] tmp = new int[64*64];
        colors.getPixels(tmp, 0, 64, 0, 0, 64, 64);
        for (int i = 0; i < (64*64); ++i) {
            // Forcing full opacity keeps RGB exact; a translucent pixel written into the
            // premultiplied composite would have its color scaled away.
            tmp[i] |= 0xff000000;
        }
        composite.setPixels(tmp, 0, 64, 0, 0, 64, 64);
        preview.getPixels(tmp, 0, 64, 0, 0, 64, 64);
        for (int i = 0; i < (64*64); ++i) {
            tmp[i] |= 0xff000000;
        }
        composite.setPixels(tmp, 0, 64, 0, 64, 64, 64);
        // Canvas will not draw unpremultiplied bitmaps, so the flag is raised only around the two
        // draws and then cleared again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            colors.setPremultiplied(true);
            preview.setPremultiplied(true);
        }
        // draws the alpha channels as white-scaled images below the color data
        Paint p = new Paint();
        // RGB is multiplied by zero and white is added while alpha is kept, so a pixel with alpha
        // 0x80 lands on the black as gray 0x80.
        p.setColorFilter(new LightingColorFilter(0, 0x00ffffff));
        canvas.drawBitmap(colors, 0, 128, p);
        canvas.drawBitmap(preview, 0, 192, p);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            colors.setPremultiplied(false);
            preview.setPremultiplied(false);
        }

        boolean ret = composite.compress(Bitmap.CompressFormat.PNG, 0, output);
        composite.recycle();
        Log.d(TAG, "save done");
        return ret;
    }

    public Bitmap[] load(InputStream input) throws IOException {
        Log.d(TAG, "load");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap composite = BitmapFactory.decodeStream(input, null, options);
        if (composite == null) {
            Log.d(TAG, "load null");
            // A stream that does not decode as an image yields null rather than an array.
            return null;
        }
        Bitmap colors;
        Bitmap preview = null;
        if (composite.getHeight() != 64) {
            colors = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            preview = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                colors.setPremultiplied(false);
                preview.setPremultiplied(false);
            }
            int []tmp = new int[composite.getWidth()*composite.getHeight()];
            composite.getPixels(tmp, 0, composite.getWidth(), 0, 0, composite.getWidth(), composite.getHeight());
            // merge the stored alpha rows back into the color rows
            int cnt = 0;
            // The 8192 pixels span rows 0-127; index i+8192 is the same pixel's gray in rows
            // 128-255, whose low byte becomes alpha. Writes go to cnt, which equals i, so the
            // alpha rows still to be read are never overwritten.
            for (int i = 0; i < (64*64*2); ++i) {
                int a = (tmp[i + 64*64*2] & 0xff) << 24;
                int rgb = tmp[i] & 0x00ffffff;
                int c = a | rgb;
                tmp[cnt++] = c;
            }
            colors.setPixels(tmp, 0, 64, 0, 0, 64, 64);
            // Offset 4096 starts at row 64, where the preview's merged pixels begin.
            preview.setPixels(tmp, 64*64, 64, 0, 0, 64, 64);
            composite.recycle();
        } else {
            // In this case the preview slot of the returned pair stays null.
            colors = composite;
        }
        Log.d(TAG, "load done");
        return new Bitmap[]{colors, preview};
    }
}
