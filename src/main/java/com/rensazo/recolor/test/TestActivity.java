/*
 * Test activity that fills two 64x64 bitmaps with solid colors, logs a pixel read back from each,
 * and saves both through DrawingLoader to a PNG path on external storage.
 */
package com.rensazo.recolor.test;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;

import com.rensazo.recolor.editor.DrawingLoader;
import com.rensazo.recolor.util.Constants;

import java.io.FileOutputStream;
import java.io.IOException;

public class TestActivity extends AppCompatActivity implements Constants {

	public static final String TAG = "Test";
	ViewPager viewPager;


	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		Log.d(TAG,"onCreate");

		Bitmap b = Bitmap.createBitmap(64,64,Bitmap.Config.ARGB_8888);
		Bitmap b2 = Bitmap.createBitmap(64,64,Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffff8844);
		Log.d(TAG,"getpixel "+Integer.toHexString(b.getPixel(0,0)));
		// Alpha 0xcc makes this color translucent, so the premultiplied bitmap may return a
		// slightly different value than the one written.
		b2.eraseColor(0xcc004488);
		Log.d(TAG,"getpixel "+Integer.toHexString(b2.getPixel(0,0)));
		// Writing the same color with setPixel lets its read-back be compared with the eraseColor
		// result.
		b2.setPixel(0, 0, 0xcc004488);
		Log.d(TAG,"getpixel "+Integer.toHexString(b2.getPixel(0,0)));
		try {
			FileOutputStream os = new FileOutputStream("/sdcard/colors.png");
			new DrawingLoader().save(os,b,b2);
			os.close();
		} catch (IOException e) {
			// Open or write failures are only printed, and onCreate still finishes.
			e.printStackTrace();
		}

		Log.d(TAG,"onCreate done");
	}

}
