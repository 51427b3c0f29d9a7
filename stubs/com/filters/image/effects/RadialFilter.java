/* Stand-in for an image-filter library no registry serves: darkens each pixel by its distance from the centre past the radius. */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class RadialFilter {

	private float radius = 100;

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public int[] filter(int[] src, int w, int h) {
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int p = src[y * w + x];
				double d = Math.hypot(x - w / 2.0, y - h / 2.0);
				double f = d <= radius ? 1 : radius / d;
				out[y * w + x] = PixelUtils.argb(p >>> 24, (int) (((p >> 16) & 0xff) * f), (int) (((p >> 8) & 0xff) * f), (int) ((p & 0xff) * f));
			}
		}
		return out;
	}
}
