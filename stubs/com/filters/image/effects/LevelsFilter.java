/* Stand-in for an image-filter library no registry serves: posterises each channel to a number of levels. */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class LevelsFilter {

	private int levels = 6;

	public void setLevels(int levels) {
		this.levels = levels;
	}

	public int[] filter(int[] src, int w, int h) {
		int[] out = new int[w * h];
		for (int i = 0; i < out.length; i++) {
			int p = src[i];
			out[i] = PixelUtils.argb(p >>> 24, level((p >> 16) & 0xff), level((p >> 8) & 0xff), level(p & 0xff));
		}
		return out;
	}

	private int level(int v) {
		int steps = Math.max(1, levels - 1);
		return Math.round(v * steps / 255f) * 255 / steps;
	}
}
