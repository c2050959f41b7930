package com.rensazo.recolor.colorpicker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.AssetHelper;

import java.util.HashMap;

/**
 * A named set of colors shown as buttons. Every palette built so far is reachable through the
 * shared static cache.
 */
public class Palette {
	public static final String TAG = "Palette";
	public static final int GRADIENT_THUMB_SIZE = 80;
	/**
	 * This is the margin trimmed from each side of an 80-pixel sprite cell, which leaves a
	 * 44-pixel crop.
	 */
	int HALFMARGIN = 18;

	/**
	 * The key is a color and the value is the palette that most recently registered it. A later
	 * palette overwrites an earlier one on a shared key.
	 */
	static HashMap<Integer,Palette> cache = new HashMap<>();
	public String name;
	public boolean premium;
	public int[] colors;
	public String spritesheet;
	Bitmap bitmap;

	public Palette(String name, int[] colors) {
		this.name = name;
		this.colors = colors;

		// Register each color, plus a few nearby values, so the palette can be found from a color.
		for (int i = 0; i < colors.length; i++) {
			cache.put(colors[i], this);
			cache.put(colors[i]+1, this);
			cache.put(colors[i] + (1<<16), this);
			cache.put(colors[i] + (1<<16) +1, this);
		}
	}

	/**
	 * Loads the sprite sheet on first use and keeps it. It returns null when there is no sprite
	 * sheet.
	 */
	protected Bitmap getBitmap() {
		if (bitmap == null && spritesheet != null) {
			bitmap = AssetHelper.loadBitmap(spritesheet);
		}
		return bitmap;
	}

	/**
	 * The argument w is the output size in pixels, used only for the sprite path. The gradient
	 * path has fixed 80x80 bounds.
	 */
	public Drawable getDrawable(int i, Resources r, int w) {
		// This will return a bitmap from the spritesheet if we have one, a GradientDrawable otherwise.
		Drawable bitmapButtonDrawable;
		if (getBitmap() == null) {
			GradientDrawable gd = (GradientDrawable) ResourcesCompat.getDrawable(r, R.drawable.picker_button, null).mutate();
			bitmapButtonDrawable = gd;
			gd.setBounds(0, 0, 80, 80);
			gd.setColor(this.colors[i] | 0xff000000);
		}
		else {
			// Crop the cell for this index out of the 3x3 sprite sheet, trimming the margin,
			// then scale it and draw it as a circle.
			Bitmap sprite = Bitmap.createBitmap(
					getBitmap(),
					(i%3)*80 + HALFMARGIN,
					((i/3)%3)*80 + HALFMARGIN,
					80-HALFMARGIN*2,
					80-HALFMARGIN*2);
			sprite = Bitmap.createScaledBitmap(sprite, w, w, true);

			RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(r, sprite);
			rbd.setCircular(true);
			Bitmap b = Bitmap.createBitmap(sprite.getWidth(), sprite.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			rbd.setBounds(0, 0, c.getWidth(), c.getHeight());
			rbd.draw(c);
			bitmapButtonDrawable = new BitmapDrawable(r, b);
		}
		return bitmapButtonDrawable;
	}

	/**
	 * Also tries c+1, which matches the offsets registered in the constructor. Returns null when
	 * neither key is present.
	 */
	public static Palette paletteContainingColor(int c) {
		Palette p = cache.get(c); // Easiest case, direct hit.
		if (p == null) {
			p = cache.get(c+1);
		}
		return p;
	}

	/**
	 * Returns the first exact match, or -1 when the color is not found.
	 */
	public int getIndexOf(int color) {
		int i;
		for (i = 0; i < colors.length; i++) {
			if (colors[i] == color)
				break;
		}
		if (i == colors.length)
			return -1;
		return i;
	}
}
