/* Stand-in for an image-filter library no registry serves: shades a picture by scaling every channel to three quarters. */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class ShadeFilter {

	public int[] filter(int[] src, int w, int h) {
		int[] out = new int[w * h];
		for (int i = 0; i < out.length; i++) {
			int p = src[i];
			out[i] = PixelUtils.argb(p >>> 24, ((p >> 16) & 0xff) * 3 / 4, ((p >> 8) & 0xff) * 3 / 4, (p & 0xff) * 3 / 4);
		}
		return out;
	}
}
