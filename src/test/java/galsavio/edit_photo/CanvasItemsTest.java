/*
 * Drives the started editor through its canvas tools: the text dialog with its font grid and
 * colour picker, a sticker from the bottom bar, the sparkle brush, and ColorPickerDialog's alpha
 * rule. Each test starts MainActivity on a fresh 40 x 30 photo; touches go through CropTest.touch
 * and clicks through StartTest.click. Several checks read static state such as
 * MainActivity.currentMode, MatrixTouchListener.matrixValues and PaintView.stamps, which outlives
 * one activity, so the brush test clears the stamps before counting them.
 */
package galsavio.edit_photo;

import static galsavio.edit_photo.CropTest.touch;
import static galsavio.edit_photo.StartTest.click;
import static galsavio.edit_photo.StartTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kurd.Camera.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Stickers, the sparkle brush and text. */
@RunWith(RobolectricTestRunner.class)
public class CanvasItemsTest {

	/**
	 * Holds the test photo; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = Photos.start(Photos.jpeg(folder.getRoot(), 40, 30, 0)).get();
	}

	/**
	 * Copies the nine entries of the view's current image matrix, which the tests read with
	 * MTRANS_X and MTRANS_Y.
	 */
	static float[] values(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void textIsTypedStyledColouredPlacedAndDragged() {
		click(activity, R.id.addTextButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Lets posted work run before the dialog's views are read.
		shadowOf(Looper.getMainLooper()).idle();
		TextView preview = (TextView) dialog.findViewById(R.id.preview);
		((EditText) dialog.findViewById(R.id.text_enter)).setText("Hello");
		assertEquals("Hello", preview.getText().toString());
		GridView fonts = (GridView) dialog.findViewById(R.id.gridView);
		assertEquals(20, fonts.getAdapter().getCount());
		// Tapping position 4 of the 20 fonts sets the typeface shown in the preview and marks its
		// cell in the colour argb(255, 0, 191, 255).
		fonts.performItemClick(fonts.getChildAt(4), 4, 4);
		assertSame(activity.textTypeface, preview.getTypeface());
		assertEquals(Color.argb(255, 0, 191, 255), ((ColorDrawable) fonts.getChildAt(4).getBackground()).getColor());
		// a font tapped after the grid has scrolled down is the one marked
		fonts.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		// A GridView's children are only its visible cells, so the cell of position 19 sits at 19
		// minus the first visible position.
		View last = fonts.getChildAt(19 - fonts.getFirstVisiblePosition());
		fonts.performItemClick(last, 19, 19);
		assertEquals(Color.argb(255, 0, 191, 255), ((ColorDrawable) last.getBackground()).getColor());

		dialog.findViewById(R.id.colorPickerForText).performClick();
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		// The content view's first child is the palette and its first child is the first row;
		// swatch 2 there is Color.RED in COLORS.
		ViewGroup firstRow = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) firstRow.getChildAt(0)).getChildAt(2).performClick();
		assertEquals(Color.RED, MainActivity.textColor);
		assertEquals(Color.RED, preview.getCurrentTextColor());
		assertFalse(picker.isShowing());

		dialog.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK closes the dialog, and the editor enters mode 16 with the text as the canvas's last
		// child.
		assertFalse(dialog.isShowing());
		assertEquals(16, MainActivity.currentMode);
		ViewGroup canvas = (ViewGroup) activity.findViewById(R.id.canvasLayout2);
		ImageView text = (ImageView) canvas.getChildAt(canvas.getChildCount() - 1);
		Bitmap written = ((BitmapDrawable) text.getDrawable()).getBitmap();
		// The text bitmap is as large as the display, not as large as the typed word.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, written.getWidth());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, written.getHeight());
		float startX = values(text)[Matrix.MTRANS_X], startY = values(text)[Matrix.MTRANS_Y];
		// A drag from (10, 10) to (40, 30) must shift the translation by (30, 20), both in the
		// view and in the static copy.
		touch(text, MotionEvent.ACTION_DOWN, 10, 10);
		touch(text, MotionEvent.ACTION_MOVE, 40, 30);
		assertEquals(startX + 30, values(text)[Matrix.MTRANS_X], 0.01);
		assertEquals(startY + 20, values(text)[Matrix.MTRANS_Y], 0.01);
		assertEquals(startX + 30, MatrixTouchListener.matrixValues[Matrix.MTRANS_X], 0.01);

		activity.onBackPressed();
		// Back removes the text view from the canvas and returns to mode 0.
		assertEquals(-1, canvas.indexOfChild(text));
		assertEquals(0, MainActivity.currentMode);
	}

	@Test
	public void aStickerTappedIsPlacedDraggableAndBackTakesItAway() {
		click(activity, R.id.redoButton);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomBar2).getVisibility());
		// While the sticker bar is open, toolButton2 takes no clicks.
		assertFalse(activity.findViewById(R.id.toolButton2).isClickable());
		// The category buttons sit two levels down in bottomBar2; there are 12 of them, and the
		// third is tapped.
		ViewGroup categories = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottomBar2)).getChildAt(0)).getChildAt(0);
		assertEquals(12, categories.getChildCount());
		categories.getChildAt(2).performClick();
		ViewGroup row = (ViewGroup) activity.findViewById(R.id.alignRow);
		assertEquals(View.VISIBLE, row.getVisibility());
		ImageView sticker = (ImageView) ((ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getChildAt(1);
		sticker.performClick();
		ImageView placed = (ImageView) activity.findViewById(R.id.listIcon);
		assertEquals(View.VISIBLE, placed.getVisibility());
		// The placed sticker shows the same Bitmap object as the tapped one, not a copy.
		assertSame(((BitmapDrawable) sticker.getDrawable()).getBitmap(), shown(activity, R.id.listIcon));
		float startX = values(placed)[Matrix.MTRANS_X];
		touch(placed, MotionEvent.ACTION_DOWN, 5, 5);
		// A 20-pixel drag to the right moves its translation by 20.
		touch(placed, MotionEvent.ACTION_MOVE, 25, 5);
		assertEquals(startX + 20, values(placed)[Matrix.MTRANS_X], 0.01);

		// The first back hides the sticker and the row but stays in mode 13; the second returns to
		// mode 0 and makes toolButton2 clickable again.
		activity.onBackPressed();
		assertEquals(View.INVISIBLE, placed.getVisibility());
		assertEquals(View.INVISIBLE, row.getVisibility());
		assertEquals(13, MainActivity.currentMode);
		activity.onBackPressed();
		assertEquals(0, MainActivity.currentMode);
		assertTrue(activity.findViewById(R.id.toolButton2).isClickable());
	}

	@Test
	public void brushTouchesLeaveStampsOfTheChosenTypeAndClearEmptiesThem() {
		click(activity, R.id.toolButton1);
		assertTrue(MainActivity.brushActive);
		ViewGroup layer = (ViewGroup) activity.findViewById(R.id.canvasLayout);
		PaintView brush = (PaintView) layer.getChildAt(0);
		shadowOf(Looper.getMainLooper()).idle();
		// After layout, the brush view fills the layer it was added to.
		assertEquals(layer.getWidth(), brush.getWidth());
		assertEquals(layer.getHeight(), brush.getHeight());
		activity.findViewById(R.id.colorSwatch3).performClick();
		assertEquals(3, MainActivity.brushType);
		assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.colorSwatch3).getBackground()).getColor());
		// stamps is static and may still hold stamps from earlier tests.
		PaintView.stamps.clear();
		// One ACTION_DOWN at x 20 and seven moves up to x 27 must leave a single stamp, at the
		// last point.
		for (int i = 0; i < 8; i++)
			touch(brush, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 20 + i, 30);
		assertEquals(1, PaintView.stamps.size());
		Stamp stamp = PaintView.stamps.get(0);
		assertEquals(3, stamp.type);
		assertEquals(27, stamp.x);
		// bitmapIndex is random, so only its range 0..7 is checked.
		assertTrue(stamp.bitmapIndex >= 0 && stamp.bitmapIndex < 8);

		// Clear empties the stamps and stays disabled until the brush is opened again.
		activity.findViewById(R.id.eraseButton).performClick();
		assertTrue(PaintView.stamps.isEmpty());
		assertFalse(activity.findViewById(R.id.eraseButton).isClickable());
		activity.onBackPressed();
		// Back removes the brush view but keeps the source bitmap.
		assertEquals(0, layer.getChildCount());
		assertNotNull(activity.sourceBitmap);
		click(activity, R.id.toolButton1);
		assertTrue(activity.findViewById(R.id.eraseButton).isClickable());
	}

	@Test
	public void pickedColoursKeepTheStartingAlphaOnlyWhenAlphaIsSupported() {
		final int[] picked = new int[1];
		ColorPickerDialog.ColorPickerListener listener = new ColorPickerDialog.ColorPickerListener() {
			@Override
			public void onColorSelected(ColorPickerDialog dialog, int color) {
				picked[0] = color;
			}
		};
		for (boolean supportsAlpha : new boolean[] { true, false }) {
			// The start colour has alpha 0x80. Swatch 1 of row 1 is index 7, Color.BLUE, so with
			// alpha the result is (0x80 << 24) | 0x0000FF = 0x800000FF, and without it 0xFF0000FF.
			ColorPickerDialog picker = new ColorPickerDialog(activity, activity, 0x80123456, supportsAlpha, listener);
			picker.show();
			ViewGroup rows = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
			((ViewGroup) rows.getChildAt(1)).getChildAt(1).performClick();
			assertEquals(supportsAlpha ? 0x800000FF : Color.BLUE, picked[0]);
		}
	}
}
