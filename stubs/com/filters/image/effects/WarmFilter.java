/* Stand-in for an image-filter library no registry serves: warms a picture by raising red and lowering blue. */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class WarmFilter {

	public int[] filter(int[] src, int w, int h) {
		int[] out = new int[w * h];
		for (int i = 0; i < out.length; i++) {
			int p = src[i];
			out[i] = PixelUtils.argb(p >>> 24, ((p >> 16) & 0xff) + 20, (p >> 8) & 0xff, (p & 0xff) - 10);
		}
		return out;
	}
}
