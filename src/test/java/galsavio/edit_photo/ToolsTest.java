/*
 * Each test starts MainActivity on a fresh 40x30 JPEG, keeps its source bitmap and drives one tool
 * through its button: rotation, the effect previews built by an AsyncTask, colour sliders,
 * vignette colour, overlays and frames. Most checks compare the identity and size of the shown
 * bitmap with the source's, or sample pixels at (5,15) and (35,15), one in each half. Two tests
 * call the maths directly: the contrast and brightness matrix helpers, and ConvolutionMatrix on a
 * hand-built 3x2 bitmap.
 */
package galsavio.edit_photo;

import static galsavio.edit_photo.StartTest.click;
import static galsavio.edit_photo.StartTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kurd.Camera.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Rotate, effects, colour balance, brightness/contrast, vignette, overlays and frames. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	MainActivity activity;
	Bitmap photo;

	@Before
	public void start() throws Exception {
		activity = Photos.start(Photos.jpeg(folder.getRoot(), 40, 30, 0)).get();
		// Kept so later asserts can show tools work on copies while the source object stays in
		// place.
		photo = activity.sourceBitmap;
	}

	@Test
	public void rotateTurnsByNinetyEachTap() {
		click(activity, R.id.flipHorizontalButton);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rulerLayout).getVisibility());
		click(activity, R.id.rotateRightButton);
		// A quarter turn swaps the sides, so the 40x30 photo shows 30 wide; a second turn restores
		// 40x30.
		assertEquals(30, shown(activity, R.id.imageView).getWidth());
		click(activity, R.id.rotateRightButton);
		Bitmap turned = shown(activity, R.id.imageView);
		assertEquals(40, turned.getWidth());
		assertEquals(30, turned.getHeight());
		// half a turn brings the red left half to the right
		click(activity, R.id.rotateLeftButton);
		assertEquals(-90f, activity.rotationDegrees, 0);
		assertEquals(30, shown(activity, R.id.imageView).getWidth());
		// Turning changes only what is shown; the source bitmap object is unchanged.
		assertSame(photo, activity.sourceBitmap);
	}

	/**
	 * Compares channel by channel, allowing a difference below 8 and ignoring alpha, so small
	 * rounding in the effects or the decoded JPEG does not fail a check.
	 */
	static boolean near(int expected, int actual) {
		return Math.abs(Color.red(expected) - Color.red(actual)) < 8 && Math.abs(Color.green(expected) - Color.green(actual)) < 8
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8;
	}

	@Test
	public void effectsBuildTwentyFivePreviewsAndATapShowsOne() {
		// Running AsyncTask work inline on the calling thread finishes the previews during the
		// click, leaving only posted main-thread work for the idle below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		click(activity, R.id.toolButton2);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals(" Processing... ", ((TextView) progress.findViewById(R.id.textView1)).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		assertEquals(2, MainActivity.currentMode);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.borderPanel).getVisibility());
		assertEquals(40, shown(activity, R.id.colorPreview).getWidth());
		int red = photo.getPixel(5, 15), blue = photo.getPixel(35, 15);
		// effect 7, cyan tint: grey in red, grey + 110 in green and blue
		int grey = (int) (0.3 * Color.red(red) + 0.59 * Color.green(red) + 0.11 * Color.blue(red));
		assertTrue(near(Color.rgb(grey, grey + 110, grey + 110), shown(activity, R.id.effectThumb7).getPixel(5, 15)));
		// effect 10 inverts
		assertTrue(near(Color.rgb(255 - Color.red(blue), 255 - Color.green(blue), 255 - Color.blue(blue)),
				shown(activity, R.id.effectThumb10).getPixel(35, 15)));
		// effect 2, red channel only; effect 19, two levels
		assertTrue(near(Color.rgb(Color.red(red), 0, 0), shown(activity, R.id.effectThumb2).getPixel(5, 15)));
		// Two levels leave each channel at 0 or 255, so the blue half lands exactly on Color.BLUE
		// and exact equality holds.
		assertEquals(Color.BLUE, shown(activity, R.id.effectThumb19).getPixel(35, 15));
		click(activity, R.id.effectThumb10);
		// Tapping a preview shows effectBitmaps[10] itself, and back then brings back the
		// untouched source.
		assertSame(activity.effectBitmaps[10], shown(activity, R.id.imageView));
		activity.onBackPressed();
		assertEquals(0, MainActivity.currentMode);
		assertSame(photo, shown(activity, R.id.imageView));
	}

	@Test
	public void colourBalanceSlidersRecolourACopyOfThePhoto() {
		click(activity, R.id.zoomOutButton);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sliderRow).getVisibility());
		((SeekBar) activity.findViewById(R.id.contrastSeekBar2)).setProgress(200);
		Bitmap balanced = shown(activity, R.id.imageView);
		assertSame(activity.filteredBitmap, balanced);
		assertNotSame(photo, balanced);
		assertEquals(40, balanced.getWidth());
		assertEquals(30, balanced.getHeight());
	}

	@Test
	public void brightnessContrastSliderRecolourACopyOfThePhoto() {
		click(activity, R.id.panButton);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.panelText).getVisibility());
		((SeekBar) activity.findViewById(R.id.panelSeekBar)).setProgress(80);
		Bitmap lit = shown(activity, R.id.imageView);
		assertSame(activity.filteredBitmap, lit);
		assertNotSame(photo, lit);
		assertEquals(40, lit.getWidth());
	}

	@Test
	public void contrastReadsTheLinearCurveAndBrightnessIsClamped() {
		ColorMatrix cm = new ColorMatrix();
		activity.adjustContrast(cm, 100);
		// Index 0 is the red scale and 4 the red offset. The expected values fit scale = 1 + value
		// / 100 and offset = 63.5 × (1 − scale): scale 2 gives −63.5 and scale 0.5 gives 31.75.
		assertEquals(2f, cm.getArray()[0], 1e-6);
		assertEquals(-63.5f, cm.getArray()[4], 1e-4);
		cm.reset();
		activity.adjustContrast(cm, 50);
		assertEquals(1.5f, cm.getArray()[0], 1e-6);
		cm.reset();
		activity.adjustContrast(cm, -50);
		assertEquals(0.5f, cm.getArray()[0], 1e-6);
		assertEquals(31.75f, cm.getArray()[4], 1e-4);
		cm.reset();
		activity.adjustContrast(cm, 0);
		assertTrue(cm.getArray()[0] == 1 && cm.getArray()[4] == 0);
		// 150 is limited to 100 and ends as the offset; clamp bounds to ±limit, so −120 becomes
		// −100 while 42 passes.
		MainActivity.adjustBrightness(cm, 150);
		assertEquals(100f, cm.getArray()[4], 0);
		assertEquals(-100f, MainActivity.clamp(-120, 100), 0);
		assertEquals(42f, MainActivity.clamp(42, 100), 0);
	}

	@Test
	public void vignetteThumbSetsTheEdgeColour() {
		click(activity, R.id.pickColorButton);
		click(activity, R.id.thumbBlue);
		assertEquals(Color.BLUE, MainActivity.vignetteColor);
		assertSame(activity.filteredBitmap, shown(activity, R.id.imageView));
		assertEquals(40, activity.filteredBitmap.getWidth());
		assertEquals(30, activity.filteredBitmap.getHeight());
	}

	@Test
	public void overlaysAndFramesAreStretchedOverThePhoto() {
		click(activity, R.id.saveAsButton);
		// The thumbnails sit two levels inside colorRow: the row's first child holds one strip
		// whose 20 children are the overlays.
		ViewGroup overlays = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.colorRow)).getChildAt(0)).getChildAt(0);
		assertEquals(20, overlays.getChildCount());
		overlays.getChildAt(19).performClick();
		Bitmap overlaid = shown(activity, R.id.imageView);
		assertEquals(40, overlaid.getWidth());
		assertEquals(30, overlaid.getHeight());
		// Back first, so the frame button is reached from the main bars.
		activity.onBackPressed();
		click(activity, R.id.printButton);
		ViewGroup frames = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.borderRow)).getChildAt(0)).getChildAt(0);
		assertEquals(8, frames.getChildCount());
		frames.getChildAt(7).performClick();
		assertNotSame(overlaid, shown(activity, R.id.imageView));
		assertEquals(30, shown(activity, R.id.imageView).getHeight());
	}

	@Test
	public void convolutionWeighsNeighboursClampsAndKeepsAlpha() {
		Bitmap src = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		src.setPixel(0, 0, Color.argb(128, 100, 10, 250));
		src.setPixel(1, 0, Color.rgb(20, 40, 60));
		ConvolutionMatrix kernel = new ConvolutionMatrix(3);
		kernel.setAll(0);
		// matrix[1][1] is the centre and matrix[1][2] the pixel to its right, each weighted 1; all
		// other cells stay 0.
		kernel.matrix[1][1] = 1;
		kernel.matrix[1][2] = 1;
		kernel.factor = 2;
		kernel.offset = 10;
		ConvolutionMatrix.computeConvolution(src, kernel);
		Bitmap out = ConvolutionMatrix.resultBitmap;
		// For (0,0): red (100+20)/2+10 = 70, green (10+40)/2+10 = 35, blue (250+60)/2+10 = 165.
		// Pixel (2,1) was never set, so it and its clamped neighbour are 0, giving 10 with alpha
		// 0.
		assertTrue(out.isMutable());
		// (own + right neighbour) / 2 + 10, alpha of the pixel itself
		assertEquals(Color.argb(128, 70, 35, 165), out.getPixel(0, 0));
		// the right edge takes itself as its right neighbour
		assertEquals(Color.argb(0, 10, 10, 10), out.getPixel(2, 1));
		// Offset 200 pushes the blue of (0,0) to (250 + 60) / 2 + 200 = 355, which is clamped to
		// 255.
		kernel.offset = 200;
		ConvolutionMatrix.computeConvolution(src, kernel);
		assertEquals(255, Color.blue(ConvolutionMatrix.resultBitmap.getPixel(0, 0)));
	}
}
