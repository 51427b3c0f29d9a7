/* Stand-in for an image-filter library no registry serves: maps each colour to its grey, toned blue in the shadows and yellow in the lights. */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class ToneFilter {

	public int filterRGB(int x, int y, int rgb) {
		int grey = (30 * ((rgb >> 16) & 0xff) + 59 * ((rgb >> 8) & 0xff) + 11 * (rgb & 0xff)) / 100;
		int t = (grey - 128) / 4;
		return PixelUtils.argb(rgb >>> 24, grey + t, grey + t, grey - t);
	}
}
