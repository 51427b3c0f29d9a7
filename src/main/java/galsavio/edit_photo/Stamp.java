package galsavio.edit_photo;

import java.util.Random;

/**
 * One sparkle left by a touch on PaintView: where it lies, the brush type chosen when it was
 * made, and which of that brush's eight bitmaps (0..7) it shows, picked at random.
 */
class Stamp {

	private static final Random random = new Random();

	int x, y, type, bitmapIndex;

	Stamp(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.bitmapIndex = random.nextInt(8);
	}
}
