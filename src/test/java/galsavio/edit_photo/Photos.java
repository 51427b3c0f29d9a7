package galsavio.edit_photo;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test photos written by the JVM's own image encoder, and the editor started on one. */
final class Photos {

	/** A w x h photo, left half red and right half blue, with the given EXIF orientation tag. */
	static File jpeg(File dir, int w, int h, int orientation) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				image.setRGB(x, y, x < w / 2 ? 0xFF0000 : 0x0000FF);
		File file = new File(dir, "photo" + System.nanoTime() + ".jpg");
		ImageIO.write(image, "jpg", file);
		if (orientation != 0) {
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return file;
	}

	/** MainActivity launched the way Android does with the photo as the Intent's data. */
	static ActivityController<MainActivity> start(File photo) {
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(photo));
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}
}
