/*
 * Stand-in for an image-filter library no registry serves: each output channel is its own input
 * channel weighted by its mix plus the cross mixes of the other two, all over 127.
 */
package com.filters.image.effects;

import com.filters.image.effects.util.PixelUtils;

public class ChannelMixerFilter {

	private int redMix = 127, greenMix = 127, blueMix = 127;
	private int blueGreenMix, greenRedMix, redBlueMix;

	public void setRedMix(int redMix) {
		this.redMix = redMix;
	}

	public void setGreenMix(int greenMix) {
		this.greenMix = greenMix;
	}

	public void setBlueMix(int blueMix) {
		this.blueMix = blueMix;
	}

	public void setBlueGreenMix(int blueGreenMix) {
		this.blueGreenMix = blueGreenMix;
	}

	public void setGreenRedMix(int greenRedMix) {
		this.greenRedMix = greenRedMix;
	}

	public void setRedBlueMix(int redBlueMix) {
		this.redBlueMix = redBlueMix;
	}

	public int filterRGB(int x, int y, int rgb) {
		int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
		return PixelUtils.argb(rgb >>> 24, (redMix * r + greenRedMix * g + redBlueMix * b) / 127,
				(greenMix * g + greenRedMix * r + blueGreenMix * b) / 127,
				(blueMix * b + redBlueMix * r + blueGreenMix * g) / 127);
	}
}
