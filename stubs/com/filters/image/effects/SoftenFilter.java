/* Stand-in for an image-filter library no registry serves: softens a picture by mixing in a 3x3 blur by its amount. */
package com.filters.image.effects;

public class SoftenFilter {

	private float amount = 0.5f;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public int[] filter(int[] src, int w, int h) {
		return GlowFilter.mix(src, GlowFilter.blur(src, w, h, 1), 1 - amount, amount);
	}
}
