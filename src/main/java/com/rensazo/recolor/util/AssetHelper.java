/*
 * Loads assets through the application context, so no Activity is needed. Bitmaps decode through
 * one private helper, and the two public loaders differ only in premultiplication. Shaders are
 * read as UTF-8 text and compiled with GLES20, and one 8 KB copy loop serves both shader reading
 * and file writing. Failures are logged and reported as null or 0 rather than thrown, except in
 * file copying, which throws IOException.
 */
package com.rensazo.recolor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.rensazo.recolor.RecolorApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads bitmaps and shaders from the app's assets (paths relative to the asset root) and does the
 * small bitmap and file chores of the older screens.
 */
public class AssetHelper {
    public static final String TAG = "AssetHelper";

    /** The decoded asset, not premultiplied; null when it is missing or not an image. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Color channels are not multiplied by alpha, so pixel values read back are not scaled by
        // transparency.
        options.inPremultiplied = false;
        return decode(path, options);
    }

    public static Bitmap loadBitmapPremultiplied(String path) {
        return decode(path, new BitmapFactory.Options());
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = RecolorApplication.getAppContext().getAssets().open(path)) {
            // decodeStream also returns null, without an exception, when the data is not an image.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.e(TAG, "loadBitmap " + path + ": " + e);
            return null;
        }
    }

    /** Compiles the shader source in the named asset; 0 when it cannot be read or compiled. */
    public static int loadShader(int type, String name) {
        String source;
        try (InputStream in = RecolorApplication.getAppContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            source = out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "loadShader " + name + ": " + e);
            return 0;
        }
        // GLES20 calls need a current GL context on the calling thread.
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "shader " + name + ": " + GLES20.glGetShaderInfoLog(shader));
            // A failed shader is deleted, so 0 is the only result callers have to check; GL never
            // names a shader 0.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** The middle of the bitmap scaled to fill width x height, cutting off what sticks out. */
    public static Bitmap scaleCenterCrop(Bitmap source, int width, int height) {
        // Worked example: a 400x200 source scaled to 100x100 gives scale 0.5 and a 200x200 crop at
        // x=100, y=0, which is then scaled down to 100x100.
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        int w = Math.round(width / scale), h = Math.round(height / scale);
        int x = Math.max(0, (source.getWidth() - w) / 2), y = Math.max(0, (source.getHeight() - h) / 2);
        Bitmap cropped = Bitmap.createBitmap(source, x, y, Math.min(w, source.getWidth()), Math.min(h, source.getHeight()));
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    public static void copyInputStreamToFile(InputStream in, File file) throws IOException {
        // FileOutputStream truncates an existing file; only out is closed here, and in stays open
        // for the caller.
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
