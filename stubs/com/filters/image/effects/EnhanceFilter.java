/*
 * Stand-in for an image-filter library no registry serves: enhances a picture by stretching each
 * channel away from mid grey by the effect degree times the quality, optionally as grey.
 */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class EnhanceFilter {

	private boolean grayscale;
	private boolean enhanced = true;
	private float quality = 1;
	private float effectDegree = 1;

	public void setGrayscale(boolean grayscale) {
		this.grayscale = grayscale;
	}

	public void setEnhanced(boolean enhanced) {
		this.enhanced = enhanced;
	}

	public void setQuality(float quality) {
		this.quality = quality;
	}

	public void setEffectDegree(float effectDegree) {
		this.effectDegree = effectDegree;
	}

	public int[] filter(int[] src, int w, int h) {
		float gain = enhanced ? 1 + effectDegree * quality / 10 : 1;
		int[] out = new int[w * h];
		for (int i = 0; i < out.length; i++) {
			int p = src[i], r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			if (grayscale) {
				r = g = b = (30 * r + 59 * g + 11 * b) / 100;
			}
			out[i] = PixelUtils.argb(p >>> 24, Math.round(128 + (r - 128) * gain), Math.round(128 + (g - 128) * gain), Math.round(128 + (b - 128) * gain));
		}
		return out;
	}
}
