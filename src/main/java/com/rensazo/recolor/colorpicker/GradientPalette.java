package com.rensazo.recolor.colorpicker;

public class GradientPalette extends Palette {
	/**
	 * Rewrites the array in place and returns that same array. For example, 0x80123456 becomes
	 * 0x80563412 after the swap and then 0x80503460 after the nibble move.
	 */
	static int[] convertBGR(int colors[]) {
		for (int i = 0; i < colors.length; i++) {
			int c = colors[i];
			// Change from BGR to RGB.
			// 0xAABBGGRR to 0xAARRGGBB
			c = (c & 0xff00ff00) | ((c & 0xff) << 16) | ((c & 0xff0000) >> 16);
			// Move the low nibble of the red byte into the high nibble of the low byte,
			// clearing both of their previous contents.
			c = (c & 0xfff0ff00) + ((c & 0xf0000) >> 12);
			colors[i] = c;
		}
		return colors;
	}

	/**
	 * Sprite-backed palette. Its colors are converted before Palette registers them in the color
	 * cache, so the cache holds only converted values.
	 */
	public GradientPalette(String name, String sprite, boolean premium, int[] colors) {
		super(name, convertBGR(colors));
		this.spritesheet = sprite;
		this.premium = premium;
	}
}
