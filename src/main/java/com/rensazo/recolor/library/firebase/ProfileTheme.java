/*
 * Represents a two-colour vertical gradient for a profile background, with each colour kept as RGB
 * without alpha. A theme comes either from the fixed table, looked up by index with getTheme and
 * getThemeIdx, or from JSON holding a two-element gradient array of hex strings. toJson writes
 * that same format back. The setBackground methods make both colours fully opaque and install a
 * top-to-bottom GradientDrawable on a view.
 */
package com.rensazo.recolor.library.firebase;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ProfileTheme {
	/**
	 * Each row holds a start and an end colour as six hex digits. Row 0 is also the fallback when
	 * no theme is given.
	 */
	private static final int[][] mGradients = {
			{ 0x0FBADC, 0x1255BB },
			{ 0xFBDA61, 0xF76B1C },
			{ 0xF5515F, 0xEE3741 },
			{ 0x20B576, 0x02864E },
			{ 0x955FF6, 0x503CDC },
			{ 0xFF97FF, 0xFF319B },
			{ 0x6E7177, 0x272A2E },
			{ 0xFF8953, 0xED521C },
			{ 0xFE304E, 0x1D1DA2 },
			{ 0x3E89D5, 0x50F3AB },
			{ 0x2F1143, 0xE46456 },
			{ 0x66C7D8, 0xFAB4D0 }
	};

	private int mGradientStart;
	private int mGradientEnd;

	public static ProfileTheme fromJson(JsonObject json) {
		ProfileTheme theme = null;

		try {
			if (!json.has("gradient")) {
				throw new IllegalArgumentException();
			}

			JsonArray array = json.get("gradient").getAsJsonArray();

			if (array.size() != 2) {
				throw new IllegalArgumentException();
			}

			theme = new ProfileTheme();
			// Parsed as base-16 text, so "00FF00" becomes 0x00FF00. Any shape or parse error is
			// caught silently and gives null, with no stack trace.
			theme.mGradientStart = Integer.parseInt(array.get(0).getAsString(), 16);
			theme.mGradientEnd = Integer.parseInt(array.get(1).getAsString(), 16);
		} catch (Exception ex) {
			theme = null;
		}

		return theme;
	}

	public JsonObject toJson() {
		JsonArray array = new JsonArray();
		// %06X keeps leading zeros so fromJson can read the value back: 0x0FBADC is written as
		// "0FBADC", not "FBADC".
		array.add(String.format("%06X", mGradientStart));
		array.add(String.format("%06X", mGradientEnd));

		JsonObject obj = new JsonObject();
		obj.add("gradient", array);

		return obj;
	}

	public static int getThemeCount() {
		return mGradients.length;
	}

	/**
	 * An index outside the table gives null rather than an exception.
	 */
	public static ProfileTheme getTheme(int idx) {
		ProfileTheme theme = null;

		if (idx >= 0 && idx < mGradients.length) {
			theme = new ProfileTheme();
			theme.mGradientStart = mGradients[idx][0];
			theme.mGradientEnd = mGradients[idx][1];
		}

		return theme;
	}

	/**
	 * Returns the first row matching both colours. A null theme, or a custom gradient not in the
	 * table, maps to 0, the same as the first row.
	 */
	public static int getThemeIdx(ProfileTheme theme) {
		int ret = 0;

		if (theme != null) {
			for (int i = 0; i < mGradients.length; ++i) {
				int[] grad = mGradients[i];

				if (theme.mGradientStart == grad[0] && theme.mGradientEnd == grad[1]) {
					ret = i;
					break;
				}
			}
		}

		return ret;
	}

	public static void setBackground(ProfileTheme theme, View targetView) {
		if (targetView != null) {
			if (theme != null) {
				theme.setBackground(targetView);
			} else {
				int start = mGradients[0][0];
				int end = mGradients[0][1];

				int []colors = new int[2];
				// The table colours have no alpha, so OR-ing with 0xFF000000 makes them opaque;
				// without it the gradient would be fully transparent.
				colors[0] = start | 0xFF000000;
				colors[1] = end | 0xFF000000;

				GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				targetView.setBackground(gradient);
			}
		}
	}

	public void setBackground(View targetView) {
		if (targetView != null) {
			int[] colors = new int[2];
			colors[0] = mGradientStart | 0xFF000000;
			colors[1] = mGradientEnd | 0xFF000000;

			GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
			targetView.setBackground(gradient);
		}
	}

	/**
	 * Works like setBackground but also rounds the corners by the given radius, in pixels.
	 */
	public void setBackgroundRounded(View targetView, float cornerRadius) {
		if (targetView != null) {
			int[] colors = new int[2];
			colors[0] = mGradientStart | 0xFF000000;
			colors[1] = mGradientEnd | 0xFF000000;

			GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
			gradient.setCornerRadius(cornerRadius);

			targetView.setBackground(gradient);
		}
	}
}
