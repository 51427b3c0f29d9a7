/* Stand-in for an image-filter library no registry serves: lays a fine grain on the picture, darkening every other pixel in a checker by its amount. */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class TextureFilter {

	private float amount = 0.5f;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public int[] filter(int[] src, int w, int h) {
		int[] out = new int[w * h];
		for (int i = 0; i < out.length; i++) {
			int p = src[i];
			float f = ((i % w + i / w) & 1) == 0 ? 1 : 1 - amount;
			out[i] = PixelUtils.argb(p >>> 24, (int) (((p >> 16) & 0xff) * f), (int) (((p >> 8) & 0xff) * f), (int) ((p & 0xff) * f));
		}
		return out;
	}
}
