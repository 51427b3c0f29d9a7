/*
 * Launches MainActivity on the file named by the photo system property, prints the visible view
 * tree and writes a PNG capture of the whole window to target/screen.png. print walks the decor
 * view depth first, writing one indented line per view with its class, app resource name, text,
 * bitmap size and bounds relative to its parent.
 */
package galsavio.edit_photo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine: mvn test -Dtest=Start -Dphoto=FILE launches MainActivity with
 * FILE as the Intent's data, prints the views the screen shows and writes target/screen.png.
 * A plain mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		MainActivity activity = Photos.start(new File(System.getProperty("photo"))).get();
		View screen = activity.getWindow().getDecorView();
		print(screen, "");
		Bitmap shot = activity.captureView(screen);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + shot.getWidth() + "x" + shot.getHeight() + " written to target/screen.png");
	}

	private static void print(View view, String indent) {
		// Invisible and gone views are skipped together with their whole subtree, so the printout
		// holds only what is on screen.
		if (view.getVisibility() != View.VISIBLE)
			return;
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Only ids whose top byte is 0x7f, the app's own resource package, are looked up by name;
		// other ids, such as framework ones, are left unnamed.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f)
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		if (view instanceof TextView)
			line.append(" \"").append(((TextView) view).getText()).append('"');
		// Only bitmap drawables have a pixel size to report; other drawables print nothing extra.
		if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			Bitmap image = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
			line.append(" image ").append(image.getWidth()).append('x').append(image.getHeight());
		}
		System.out.println(line.append(" at ").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
				.append(view.getWidth()).append('x').append(view.getHeight()));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
