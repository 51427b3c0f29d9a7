/* Stand-in for an image-filter library no registry serves: maps each colour to a sepia tone. */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class VintageFilter {

	public int filterRGB(int x, int y, int rgb) {
		int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
		return PixelUtils.argb(rgb >>> 24, (int) (0.393 * r + 0.769 * g + 0.189 * b),
				(int) (0.349 * r + 0.686 * g + 0.168 * b), (int) (0.272 * r + 0.534 * g + 0.131 * b));
	}

	public int[] filter(int[] src, int w, int h) {
		int[] out = new int[w * h];
		for (int i = 0; i < out.length; i++) {
			out[i] = filterRGB(i % w, i / w, src[i]);
		}
		return out;
	}
}
