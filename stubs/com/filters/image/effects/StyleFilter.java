/* Stand-in for an image-filter library no registry serves: stylises a picture by doubling each colour's distance from its grey. */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class StyleFilter {

	public int[] filter(int[] src, int w, int h) {
		int[] out = new int[w * h];
		for (int i = 0; i < out.length; i++) {
			int p = src[i], r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			int grey = (30 * r + 59 * g + 11 * b) / 100;
			out[i] = PixelUtils.argb(p >>> 24, 2 * r - grey, 2 * g - grey, 2 * b - grey);
		}
		return out;
	}
}
