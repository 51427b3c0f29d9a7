/*
 * Stand-in for the pixel helpers of an image-filter library that no registry serves: reads a
 * bitmap's pixels into one ARGB array, row by row, as the filters take them.
 */
package com.filters.image.effects.util;

import android.graphics.Bitmap;

public class PixelUtils {

	public static int[] toPixelArray(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}

	/** Packs alpha and three channels, each clamped to 0..255. */
	public static int argb(int a, int r, int g, int b) {
		return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
	}

	static int clamp(int v) {
		return v < 0 ? 0 : v > 255 ? 255 : v;
	}
}
