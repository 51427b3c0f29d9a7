/*
 * Checks cropping end to end, and CropHighlighter on its own. The first tests start the editor on
 * a 60 x 40 photo and follow the intent its crop button sends into a real CropImage. They drag the
 * window with touch events, then feed CropImage's result back into MainActivity and check its mode
 * and preview. crop does that round trip with the untouched window for tests that need a cropped
 * photo first. The last test drives a highlighter on a plain view with an identity matrix, so
 * screen and image coordinates are equal.
 */
package galsavio.edit_photo;

import static galsavio.edit_photo.StartTest.click;
import static galsavio.edit_photo.StartTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kurd.Camera.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crop through CropImage, then shapes and border, with CropHighlighter's rules. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Down time and event time are the same instant; dispatchTouchEvent sends the event to the
	 * view's touch listener or onTouchEvent as a real touch would.
	 */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Crops the started photo through the real CropImage and hands its result back. */
	static CropImage.CropView crop(MainActivity activity) {
		click(activity, R.id.backButton);
		// This is the intent MainActivity started for a result; its extras carry the path and the
		// crop options.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		CropImage cropImage = Robolectric.buildActivity(CropImage.class, request).setup().get();
		// Layout runs here, and with it onSizeChanged, which creates the highlighter.
		shadowOf(Looper.getMainLooper()).idle();
		CropImage.CropView view = (CropImage.CropView) ((ViewGroup) cropImage.findViewById(R.id.crop_frame)).getChildAt(0);
		cropImage.findViewById(R.id.save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropImage).getResultCode());
		// The result is handed to MainActivity by hand, with the same request intent.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		return view;
	}

	@Test
	public void cropWindowMovesResizesAndSavesTheScaledPart() throws Exception {
		MainActivity activity = Photos.start(Photos.jpeg(folder.getRoot(), 60, 40, 0)).get();
		click(activity, R.id.backButton);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CropImage.class.getName(), request.getComponent().getClassName());
		CropImage cropImage = Robolectric.buildActivity(CropImage.class, request).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		CropImage.CropView view = (CropImage.CropView) ((ViewGroup) cropImage.findViewById(R.id.crop_frame)).getChildAt(0);
		CropHighlighter window = view.highlighter;
		// a centred square of four fifths of the shorter side
		assertEquals(new Rect(14, 4, 46, 36), window.getImageRect());
		// cropRect is on screen and the window is 32 image pixels wide, so scale is screen pixels
		// per image pixel and 4 * scale is four image pixels.
		float scale = window.cropRect.width() / 32f;
		Rect onScreen = new Rect(window.cropRect);
		touch(view, MotionEvent.ACTION_DOWN, onScreen.centerX(), onScreen.centerY());
		touch(view, MotionEvent.ACTION_MOVE, onScreen.centerX() - 4 * scale, onScreen.centerY());
		touch(view, MotionEvent.ACTION_UP, onScreen.centerX() - 4 * scale, onScreen.centerY());
		// Dragging the inside moves the window four pixels left: left goes from 14 to 10 while top
		// stays at 4.
		assertEquals(10, window.imageRect.left, 0.2);
		assertEquals(4, window.imageRect.top, 0.2);
		onScreen = new Rect(window.cropRect);
		// Touching the right edge starts a resize; the window must stay square, at about 24 wide.
		touch(view, MotionEvent.ACTION_DOWN, onScreen.right, onScreen.centerY());
		touch(view, MotionEvent.ACTION_MOVE, onScreen.right - 4 * scale, onScreen.centerY());
		touch(view, MotionEvent.ACTION_UP, onScreen.right - 4 * scale, onScreen.centerY());
		Rect smaller = window.getImageRect();
		assertEquals(24, smaller.width(), 1);
		assertEquals(smaller.width(), smaller.height());

		// The photo is decoded before Save, which overwrites the same path.
		Bitmap photo = BitmapFactory.decodeFile(request.getStringExtra("image-path"));
		cropImage.findViewById(R.id.save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropImage).getResultCode());
		Bitmap saved = BitmapFactory.decodeFile(request.getStringExtra("image-path"));
		// The window's corners map to the saved corners. Its right edge lies past x 30, where the
		// photo turns blue, so the last saved pixel is blue.
		assertTrue(ToolsTest.near(photo.getPixel(smaller.left, smaller.top), saved.getPixel(0, 0)));
		assertTrue(ToolsTest.near(photo.getPixel(smaller.right - 1, smaller.bottom - 1), saved.getPixel(319, 319)));
		assertTrue(ToolsTest.near(0xFF0000FF, saved.getPixel(319, 319)));
		// The saved size shows that MainActivity asked for a 320 x 320 scaled output.
		assertEquals(320, saved.getWidth());
		assertEquals(320, saved.getHeight());

		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		// After a saved crop, the editor is in mode 4 with the 320-wide result in previewImage2.
		assertEquals(4, MainActivity.currentMode);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.previewImage2).getVisibility());
		assertEquals(320, shown(activity, R.id.previewImage2).getWidth());
	}

	@Test
	public void cancelEndsTheCropWithoutAResult() throws Exception {
		MainActivity activity = Photos.start(Photos.jpeg(folder.getRoot(), 60, 40, 0)).get();
		click(activity, R.id.backButton);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		CropImage cropImage = Robolectric.buildActivity(CropImage.class, request).setup().get();
		// Cancel finishes with RESULT_CANCELED and no data.
		cropImage.findViewById(R.id.discard).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropImage).getResultCode());
		assertTrue(cropImage.isFinishing());
		// the editor leaves the crop tool and keeps showing the photo
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals(0, MainActivity.currentMode);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.toolPanel).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.previewImage2).getVisibility());
	}

	@Test
	public void aShapeTapShowsThePhotoInThatShapeAndTheBorderRedrawsIt() throws Exception {
		MainActivity activity = Photos.start(Photos.jpeg(folder.getRoot(), 60, 40, 0)).get();
		crop(activity);
		click(activity, R.id.shapesButton);
		assertEquals(5, MainActivity.currentMode);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listPanel).getVisibility());
		// Shape previews are drawn at the 320-pixel crop size.
		assertEquals(320, shown(activity, R.id.arrowShapeView).getWidth());
		click(activity, R.id.heartShapeView);
		assertEquals(4, activity.selectedShape);
		Bitmap heart = shown(activity, R.id.previewImage2);
		assertEquals(320, heart.getWidth());
		assertEquals(320, heart.getHeight());
		// Robolectric's shadow bitmap records drawing calls in its description, so the presence of
		// this text shows whether the border was drawn in the stroke colour.
		String fill = "draw color " + MainActivity.strokeColor;
		activity.findViewById(R.id.borderToggle).performClick();
		assertEquals(activity.toggleOnText, activity.borderToggle.getText());
		assertTrue(shadowOf(shown(activity, R.id.previewImage2)).getDescription().contains(fill));
		activity.findViewById(R.id.borderToggle).performClick();
		assertEquals(activity.borderToggle.getTextOff(), activity.borderToggle.getText());
		assertFalse(shadowOf(shown(activity, R.id.previewImage2)).getDescription().contains(fill));
		// The first back keeps mode 4 but resets selectedShape to 1; the second returns to mode 0
		// and the plain photo.
		activity.onBackPressed();
		assertEquals(4, MainActivity.currentMode);
		assertEquals(1, activity.selectedShape);
		activity.onBackPressed();
		assertEquals(0, MainActivity.currentMode);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView).getVisibility());
	}

	@Test
	public void highlighterHandlesMovesAndResizesStayInTheImage() {
		View view = new View(RuntimeEnvironment.getApplication());
		CropHighlighter window = new CropHighlighter(view);
		// Sets up an identity matrix, 100 x 100 bounds, a 40 x 40 window at (30, 30) and a fixed
		// ratio.
		window.initialize(new Matrix(), new Rect(0, 0, 100, 100), new RectF(30, 30, 70, 70), false, true);
		// 32 is inside the window, 1 is away from it, and the edges give 3, 5, 9 and 17; the
		// top-left corner gives 11, which is 3 | 9.
		assertEquals(32, window.getHandleAt(50, 50));
		assertEquals(3, window.getHandleAt(30, 50));
		assertEquals(5, window.getHandleAt(70, 50));
		assertEquals(9, window.getHandleAt(50, 30));
		assertEquals(17, window.getHandleAt(50, 70));
		assertEquals(11, window.getHandleAt(30, 30));
		assertEquals(1, window.getHandleAt(95, 5));

		// A move far past the bounds stops at the edges: the 40 x 40 window ends at right 100 and
		// top 0.
		window.moveBy(100, -100);
		assertEquals(new Rect(60, 0, 100, 40), window.getImageRect());
		window.adjustForHandle(1, 10, 10);
		assertEquals(new Rect(60, 0, 100, 40), window.getImageRect());
		// growing the right edge keeps the ratio and pushes the window back inside
		window.adjustForHandle(5, 10, 0);
		assertEquals(new Rect(40, 0, 100, 60), window.getImageRect());
		// A shrink larger than the window stops at 25 x 25 and keeps the square.
		window.resizeBy(-100, 0);
		assertEquals(25, window.getImageRect().width());
		assertEquals(25, window.getImageRect().height());
	}
}
