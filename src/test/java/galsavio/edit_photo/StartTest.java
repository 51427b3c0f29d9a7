/*
 * Starts MainActivity on generated JPEGs and checks how a photo arrives: turned by its EXIF
 * orientation, sampled down when large, or picked through an ACTION_GET_CONTENT request when the
 * launch intent has no data. It then checks that cancel restores the untouched photo, that keep
 * replaces it with the canvas, and that back from each tool restores the main panels. The shown
 * and click helpers are shared with the other test classes.
 */
package galsavio.edit_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.kurd.Camera.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening a photo; cancelling, keeping and backing out of the tools. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Reads the bitmap behind an ImageView; the cast throws ClassCastException if the view holds
	 * any drawable other than a BitmapDrawable.
	 */
	static Bitmap shown(Activity activity, int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	/**
	 * performClick runs the view's click listener at once, with no touch events or layout
	 * involved.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void photoOpensTurnedByItsExifOrientation() throws Exception {
		MainActivity activity = Photos.start(Photos.jpeg(folder.getRoot(), 60, 40, ExifInterface.ORIENTATION_ROTATE_90)).get();
		Bitmap photo = shown(activity, R.id.imageView);
		// assertSame shows the displayed bitmap is the source object itself; the 60x40 file with a
		// 90 degree turn shows 40 wide and 60 high.
		assertSame(activity.sourceBitmap, photo);
		assertEquals(40, photo.getWidth());
		assertEquals(60, photo.getHeight());
	}

	@Test
	public void aLargePhotoIsSampledDownToTheScreen() throws Exception {
		MainActivity activity = Photos.start(Photos.jpeg(folder.getRoot(), 1000, 700, 0)).get();
		// 1000x700 divided by a sample size of 4 gives 250x175.
		assertEquals(4, activity.decodeOptions.inSampleSize);
		assertEquals(250, activity.sourceBitmap.getWidth());
		assertEquals(175, activity.sourceBitmap.getHeight());
	}

	@Test
	public void withoutDataThePickedImageIsShown() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no data the activity asks for a picture, and the test answers that request itself
		// with a result holding a file Uri.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		assertEquals("image/*", request.getType());
		File picked = Photos.jpeg(folder.getRoot(), 30, 20, 0);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(30, shown(activity, R.id.imageView).getWidth());
		assertEquals(20, activity.sourceBitmap.getHeight());
	}

	@Test
	public void cancelLeavesThePhotoAndKeepTakesTheCanvas() throws Exception {
		MainActivity activity = Photos.start(Photos.jpeg(folder.getRoot(), 60, 40, 0)).get();
		Bitmap photo = activity.sourceBitmap;
		click(activity, R.id.flipHorizontalButton);
		click(activity, R.id.rotateRightButton);
		// After flip and rotate the view shows a different bitmap, so the next asserts can tell
		// whether cancel put the original object back.
		assertNotSame(photo, shown(activity, R.id.imageView));
		click(activity, R.id.cancelButton);
		assertSame(photo, activity.sourceBitmap);
		assertSame(photo, shown(activity, R.id.imageView));

		click(activity, R.id.flipHorizontalButton);
		click(activity, R.id.confirmButton);
		View canvas = activity.findViewById(R.id.canvasLayout2);
		// Keeping makes the source the size of the canvas layout, so the canvas capture becomes
		// the new photo.
		assertEquals(canvas.getWidth(), activity.sourceBitmap.getWidth());
		assertEquals(canvas.getHeight(), activity.sourceBitmap.getHeight());
		assertSame(activity.sourceBitmap, shown(activity, R.id.imageView));
		assertEquals(0, MainActivity.currentMode);
	}

	@Test
	public void backFromEveryToolReturnsToTheMainBars() throws Exception {
		MainActivity activity = Photos.start(Photos.jpeg(folder.getRoot(), 60, 40, 0)).get();
		// Each row holds a button to click, the currentMode value it must set and a panel that
		// must become visible; back must then undo all three.
		int[][] tools = { { R.id.flipHorizontalButton, 1, R.id.rulerLayout }, { R.id.backButton, 4, R.id.bottomBar },
				{ R.id.zoomOutButton, 7, R.id.sliderRow }, { R.id.panButton, 8, R.id.panelText },
				{ R.id.pickColorButton, 9, R.id.colorPickerPanel }, { R.id.saveAsButton, 10, R.id.colorRow },
				{ R.id.printButton, 12, R.id.borderRow }, { R.id.redoButton, 13, R.id.bottomBar2 },
				{ R.id.toolButton1, 14, R.id.panelCrop } };
		for (int[] tool : tools) {
			click(activity, tool[0]);
			assertEquals(tool[1], MainActivity.currentMode);
			assertEquals(View.VISIBLE, activity.findViewById(tool[2]).getVisibility());
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.panelMain).getVisibility());
			// Calling onBackPressed directly tests only the activity's own back handling, with no
			// key event.
			activity.onBackPressed();
			assertEquals(0, MainActivity.currentMode);
			assertEquals(View.INVISIBLE, activity.findViewById(tool[2]).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.panelMain).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.toolPanel).getVisibility());
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottomPanel2).getVisibility());
		}
	}
}
