/* Stand-in for an image-filter library no registry serves: adds a box blur of its radius onto the picture by its amount, so light areas glow. */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class GlowFilter {

	private float radius = 2;
	private float amount = 0.5f;

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public int[] filter(int[] src, int w, int h) {
		return mix(src, blur(src, w, h, Math.max(1, Math.round(radius))), 1, amount);
	}

	/** Mean of each pixel's square neighbourhood of the given radius, edges clamped. */
	static int[] blur(int[] src, int w, int h, int r) {
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int sr = 0, sg = 0, sb = 0, n = 0;
				for (int dy = -r; dy <= r; dy++) {
					for (int dx = -r; dx <= r; dx++) {
						int p = src[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
						sr += (p >> 16) & 0xff;
						sg += (p >> 8) & 0xff;
						sb += p & 0xff;
						n++;
					}
				}
				out[y * w + x] = (src[y * w + x] & 0xff000000) | (sr / n << 16) | (sg / n << 8) | sb / n;
			}
		}
		return out;
	}

	/** a * first + b * second per channel, alpha of the first. */
	static int[] mix(int[] first, int[] second, float a, float b) {
		int[] out = new int[first.length];
		for (int i = 0; i < out.length; i++) {
			int p = first[i], q = second[i];
			out[i] = PixelUtils.argb(p >>> 24,
					Math.round(a * ((p >> 16) & 0xff) + b * ((q >> 16) & 0xff)),
					Math.round(a * ((p >> 8) & 0xff) + b * ((q >> 8) & 0xff)),
					Math.round(a * (p & 0xff) + b * (q & 0xff)));
		}
		return out;
	}
}
