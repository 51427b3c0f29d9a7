/*
 * A photo-editing screen that keeps several copies of the picture (sourceBitmap, originalBitmap,
 * filteredBitmap) and builds new versions from them with a colour matrix, a rounded-corner mask
 * and preloaded overlay bitmaps stretched to the photo's size. The static currentMode records
 * which tool panel is open. onBackPressed reads it to hide that panel, bring back the main toolbar
 * and usually show sourceBitmap again. Cropping starts CropImage with request code 1. The result
 * is reloaded from outputFile in onActivityResult, which switches to mode 4 and centres the image
 * in previewImage2 under a new touch matrix.
 */
package galsavio.edit_photo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.kurd.Camera.R;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds the editor's view references, bitmaps and mode flags in fields, so every method reads and
 * writes the same shared state rather than passing values around.
 */
public class MainActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private RelativeLayout rootLayout;
	private ImageView stickerView;
	private int screenWidth;
	private int screenHeight;
	final int firstPreset;
	final int secondPreset;
	final int thirdPreset;

	Animation fadeOutAnim;
	Animation fadeInAnim;
	Animation stickersSlideDownAnim;
	Animation bottomBarShowAnimation;
	Animation layoutUpAnim;
	Animation hideAnimation;
	Animation fadeOutAnim2;

	/**
	 * Inputs to applyColorMatrix: contrast, matrixGreen and matrixBlue scale the red, green and
	 * blue channels, and brightness is the one offset added to all three.
	 */
	private float contrast;
	private float brightness;
	private float matrixGreen;
	private float matrixBlue;

	/**
	 * Path handed to CropImage as "image-path" and decoded again in onActivityResult, so both
	 * steps must see the same file.
	 */
	private File outputFile;

	String imagePath;

	static RelativeLayout panelMain;

	static LinearLayout toolPanel;
	LinearLayout appsPanel;
	/**
	 * Open tool panel: 0 is the main toolbar and 4 is the crop/preview state set after a crop. 3
	 * and any value not handled in onBackPressed fall through to the default back action. Being
	 * static, it is shared by all instances.
	 */
	public static int currentMode = 0;
	/**
	 * A value of 1 makes the next crop result reset it to 0 and skip reloading the image.
	 */
	static int selectedTabIndex;
	static ImageView selectedImageView;

	static RelativeLayout bottomPanel2;
	private LinearLayout listPanel;
	LinearLayout panelCrop;
	LinearLayout colorPickerPanel;
	LinearLayout borderRow;
	LinearLayout headerPanel;
	private LinearLayout footerPanel;
	LinearLayout colorRow;
	LinearLayout spacingRow;
	LinearLayout sliderRow;
	LinearLayout gradientRow;
	LinearLayout shadowRow;
	LinearLayout fontRow;
	LinearLayout styleRow;
	LinearLayout galleryRow;

	LinearLayout alignRow;
	LinearLayout bottomBar2;
	LinearLayout outlineRow;
	LinearLayout patternRow;
	LinearLayout borderPanel;
	LinearLayout layerRow;
	LinearLayout panelText;
	LinearLayout panelStickerList;
	LinearLayout maskRow;
	LinearLayout effectRow;

	static RelativeLayout bottomBar;
	RelativeLayout overlayLayout;
	RelativeLayout canvasLayout;
	RelativeLayout rulerLayout;
	RelativeLayout canvasLayout2;
	RelativeLayout adContainer;

	ImageButton panButton;
	ImageButton backButton;
	ImageButton saveAsButton;
	ImageButton flipHorizontalButton;
	ImageButton zoomOutButton;
	ImageButton pickColorButton;
	ImageButton printButton;
	ImageButton redoButton;
	ImageButton addTextButton;
	ImageButton toolButton1;
	ImageButton lockButton;
	ImageButton toolButton2;
	ImageButton doneButton;

	/**
	 * Flags read by onBackPressed's mode-4 branch, which clears them one layer per back press.
	 */
	boolean buttonsReset;
	boolean cropReady;
	boolean imageModified;
	boolean filterApplied;
	private boolean isLoading;
	int pendingAction;

	TextView headerText;
	TextView footerText;
	TextView descText;
	TextView counterText;
	TextView percentText;
	TextView sizeText;
	TextView lengthText;
	TextView textLabel7;
	TextView textLabel13;
	TextView brightnessLabel;
	TextView contrastLabel;
	TextView hueLabel;
	TextView saturationLabel;
	ToggleButton borderToggle;
	/**
	 * Compared with borderToggle's label to choose between the bordered and plain rounded mask.
	 */
	String toggleOnText;

	ImageView previewImage2;
	ImageView imageView;
	/**
	 * sourceBitmap is what most back actions restore. filteredBitmap holds the newest result and
	 * is replaced by applyColorMatrix, makeRoundedBitmap and the crop reload.
	 */
	Bitmap sourceBitmap;
	Bitmap originalBitmap;
	Bitmap filteredBitmap;

	public float brightnessValue;

	Bitmap frameBitmap1;
	Bitmap overlayBitmap3;
	Bitmap overlayBitmap4;
	Bitmap frameBitmap3;
	Bitmap blurBitmap;
	Bitmap embossBitmap;
	Bitmap frameBitmap5;
	Bitmap frameBitmap6;
	Bitmap frameBitmap7;
	Bitmap frameBitmap8;
	Bitmap brushBitmap;
	Bitmap eraserBitmap;
	Bitmap overlayBitmap8;
	Bitmap overlayBitmap9;
	Bitmap overlayBitmap10;
	Bitmap overlayBitmap11;
	Bitmap overlayBitmap12;
	Bitmap overlayBitmap13;
	Bitmap overlayBitmap16;
	Bitmap overlayBitmap19;
	Bitmap backgroundBitmap;
	Bitmap foregroundBitmap;
	Bitmap frameBitmap;
	Bitmap outlineBitmap;
	Bitmap highlightBitmap;
	Bitmap gradientBitmap;
	Bitmap blendedBitmap;
	Bitmap flippedBitmap;
	/**
	 * Border stroke colour used by makeRoundedBitmap; starts as opaque white and is static, so it
	 * is shared across instances.
	 */
	static int strokeColor = Color.WHITE;

	/**
	 * Renders sourceBitmap through a 4x5 colour matrix into a new bitmap of the same size and
	 * config, then shows it. Because it always starts from sourceBitmap, repeated slider changes
	 * replace the effect instead of stacking it. Example: contrast 1.2 and brightness 10 turn red
	 * 100 into 100*1.2+10 = 130. Results are clamped to 0..255.
	 */
	private void applyColorMatrix() {
		filteredBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
		Paint paint = new Paint();
		Canvas canvas = new Canvas(filteredBitmap);

		// Row by row: R' = contrast*R + brightness, G' = matrixGreen*G + brightness, B' =
		// matrixBlue*B + brightness, A' = A. Alpha passes through unchanged.
		float[] matrix = new float[] { contrast, 0, 0, 0, brightness, 0, matrixGreen, 0, 0, brightness, 0, 0, matrixBlue, 0, brightness, 0, 0, 0, 1, 0 };
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.set(matrix);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));

		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawBitmap(sourceBitmap, 0, 0, paint);
		// The filtered bitmap is only displayed here. sourceBitmap keeps the unfiltered pixels.
		imageView.setImageBitmap(filteredBitmap);
	}

	/**
	 * Handles only request code 1, the crop started by startCropActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// A pending tab flag takes this result: the flag is cleared and the image is not
			// reloaded.
			if (selectedTabIndex == 1) {
				selectedTabIndex = 0;
			} else {
				// Mode 4 routes later back presses to the branch that unwinds the crop preview.
				currentMode = 4;
				imageModified = false;
				adContainer.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));

				// Swaps the display from imageView to previewImage2. Mode 4's final back branch
				// swaps it back.
				if (imageView.getVisibility() == View.VISIBLE) {
					imageView.setVisibility(View.INVISIBLE);
					previewImage2.setVisibility(View.VISIBLE);
				}
				imagePath = outputFile.getPath();
				// Decoding the file twice gives filteredBitmap and originalBitmap separate pixel
				// buffers, so drawing into one leaves the other unchanged.
				filteredBitmap = BitmapFactory.decodeFile(imagePath);
				originalBitmap = BitmapFactory.decodeFile(imagePath);
				updatePreview();

				// Resets MatrixTouchListener's static matrixValues to the 3x3 identity, row-major,
				// before a new listener is attached.
				MatrixTouchListener.matrixValues = new float[] { 1, (float) (0), (float) (-0), (float) (-0), 1, (float) (-0), (float) (-0), (float) (-0), (float) (1) };
				Matrix matrix = new Matrix();
				// Centres the bitmap horizontally and places it a third of the way down, using
				// integer division. Example: a 1080x1920 screen and a 320x320 bitmap give dx =
				// 540-160 = 380 and dy = 640-106 = 534.
				matrix.setTranslate(screenWidth / 2 - filteredBitmap.getWidth() / 2, screenHeight / 3 - filteredBitmap.getHeight() / 3);
				previewImage2.setImageMatrix(matrix);
				// The listener is attached and then given the same Matrix object that was just set
				// on previewImage2.
				MatrixTouchListener listener = new MatrixTouchListener();
				previewImage2.setOnTouchListener(listener);
				listener.setMatrix(matrix);
				previewImage2.invalidate();
			}
		}

	}

	/**
	 * Sends outputFile's path with extras for a 2:2 aspect and a 320x320 output. Request code 1
	 * makes the result arrive in onActivityResult's reload branch.
	 */
	private void startCropActivity() {
		Intent cropIntent = new Intent(this, CropImage.class);
		cropIntent.putExtra("image-path", outputFile.getPath());
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("aspectX", 2);
		cropIntent.putExtra("aspectY", 2);
		cropIntent.putExtra("outputX", 320);
		cropIntent.putExtra("outputY", 320);
		startActivityForResult(cropIntent, 1);
	}

	/**
	 * Clips bitmap to a rounded rectangle with corner radius radius. An antialiased round rect is
	 * drawn first, then the photo with SRC_IN, which keeps photo pixels only where the rect was
	 * painted. The result is always ARGB_8888 so the corners can stay transparent. It is stored in
	 * filteredBitmap and also returned, so the caller and the field hold the same object.
	 */
	public Bitmap makeRoundedBitmap(Bitmap bitmap, float radius) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap result = null;
		if (borderToggle.getText().equals(toggleOnText)) {
			filteredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(filteredBitmap);
			canvas.drawARGB(0, 0, 0, 0);

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			Paint borderPaint = new Paint();
			borderPaint.setColor(strokeColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			// The 8 px stroke is centred on the inset path, so 4 px lie outside it, inside the 5
			// px margin left by the inset.
			borderPaint.setStrokeWidth(8);

			Rect srcRect = new Rect(0, 0, width, height);
			// Insets the mask by 5 px on each side. For a 320x320 input the mask spans 5..315,
			// leaving a transparent margin for the border stroke.
			Rect drawRect = new Rect(5, 5, width - 5, height - 5);
			RectF drawRectF = new RectF(drawRect);

			Rect borderRect = new Rect(5, 5, width - 5, height - 5);
			RectF borderRectF = new RectF(borderRect);

			canvas.drawRoundRect(drawRectF, radius, radius, paint);

			// SRC_IN keeps the incoming photo only where the round rect already has alpha. Outside
			// it, the pixels stay transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// The same rect is used for source and destination, so the photo is not scaled. Only
			// the area outside the mask is dropped.
			canvas.drawBitmap(bitmap, srcRect, srcRect, paint);

			// The border is drawn first and the masked photo on top of it, so the photo covers the
			// inner half of the stroke wherever it is opaque.
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas borderCanvas = new Canvas(result);
			borderCanvas.drawRoundRect(borderRectF, radius, radius, borderPaint);
			borderCanvas.drawBitmap(filteredBitmap, 0, 0, null);
			// The bordered composite replaces the intermediate masked bitmap in filteredBitmap.
			filteredBitmap = result;

		} else {
			// Without a border, the mask covers the full bounds and only the rounded corners
			// become transparent.
			filteredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(filteredBitmap);
			canvas.drawARGB(0, 0, 0, 0);

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			Rect srcRect = new Rect(0, 0, width, height);
			RectF srcRectF = new RectF(srcRect);
			canvas.drawRoundRect(srcRectF, radius, radius, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, srcRect, srcRect, paint);
		}
		return filteredBitmap;
	}

	/**
	 * Draws one of eight preloaded frame bitmaps over a copy of sourceBitmap. overlayType must be
	 * 1..8, and the matching field must be loaded, for overlaySource to be set. The frame is drawn
	 * at full alpha, so the photo shows only through the frame's own transparent pixels.
	 */
	private Bitmap applyFrame(Bitmap sourceBitmap, int overlayType) {
		int sourceWidth = sourceBitmap.getWidth();
		int sourceHeight = sourceBitmap.getHeight();
		Bitmap overlaySource = null;
		if (overlayType == 1) {
			overlaySource = frameBitmap1;
		} else if (overlayType == 2) {
			overlaySource = blurBitmap;
		} else if (overlayType == 3) {
			overlaySource = frameBitmap3;
		} else if (overlayType == 4) {
			overlaySource = embossBitmap;
		} else if (overlayType == 5) {
			overlaySource = frameBitmap5;
		} else if (overlayType == 6) {
			overlaySource = frameBitmap6;
		} else if (overlayType == 7) {
			overlaySource = frameBitmap7;
		} else if (overlayType == 8) {
			overlaySource = frameBitmap8;
		}
		// Stretches the frame to exactly the photo's width and height without keeping its aspect,
		// with filtering. For example, a 600x600 frame becomes 320x480 on a 320x480 photo.
		Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlaySource, sourceWidth, sourceHeight, true);
		// The output takes the scaled frame's size and config. That size equals the photo's size
		// after scaling.
		Bitmap resultBitmap = Bitmap.createBitmap(scaledOverlay.getWidth(), scaledOverlay.getHeight(), scaledOverlay.getConfig());
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawBitmap(sourceBitmap, 0, 0, null);
		Paint paint = new Paint();
		paint.setAlpha(255);
		canvas.drawBitmap(scaledOverlay, 0, 0, paint);
		// Asks the VM to collect the discarded scaled frame. This is only a hint.
		System.gc();
		return resultBitmap;
	}

	/**
	 * Works like applyFrame but chooses from twenty overlay bitmaps. overlayType must be 1..20
	 * with the matching field loaded. The source is drawn first and the stretched overlay on top
	 * at full alpha.
	 */
	private Bitmap applyOverlay(Bitmap sourceBitmap, int overlayType) {
		int sourceWidth = sourceBitmap.getWidth();
		int sourceHeight = sourceBitmap.getHeight();

		Bitmap overlaySource = null;
		if (overlayType == 1) {
			overlaySource = brushBitmap;
		} else if (overlayType == 2) {
			overlaySource = eraserBitmap;
		} else if (overlayType == 3) {
			overlaySource = overlayBitmap3;
		} else if (overlayType == 4) {
			overlaySource = overlayBitmap4;
		} else if (overlayType == 5) {
			overlaySource = frameBitmap;
		} else if (overlayType == 6) {
			overlaySource = backgroundBitmap;
		} else if (overlayType == 7) {
			overlaySource = foregroundBitmap;
		} else if (overlayType == 8) {
			overlaySource = overlayBitmap8;
		} else if (overlayType == 9) {
			overlaySource = overlayBitmap9;
		} else if (overlayType == 10) {
			overlaySource = overlayBitmap10;
		} else if (overlayType == 11) {
			overlaySource = overlayBitmap11;
		} else if (overlayType == 12) {
			overlaySource = overlayBitmap12;
		} else if (overlayType == 13) {
			overlaySource = overlayBitmap13;
		} else if (overlayType == 14) {
			overlaySource = flippedBitmap;
		} else if (overlayType == 15) {
			overlaySource = blendedBitmap;
		} else if (overlayType == 16) {
			overlaySource = overlayBitmap16;
		} else if (overlayType == 17) {
			overlaySource = highlightBitmap;
		} else if (overlayType == 18) {
			overlaySource = gradientBitmap;
		} else if (overlayType == 19) {
			overlaySource = overlayBitmap19;
		} else if (overlayType == 20) {
			overlaySource = outlineBitmap;
		}
		// The overlay is resized to the source's dimensions, so overlays of any size line up pixel
		// for pixel with the photo.
		Bitmap scaledOverlaySource = Bitmap.createScaledBitmap(overlaySource, sourceWidth, sourceHeight, true);
		Bitmap resultBitmap = Bitmap.createBitmap(scaledOverlaySource.getWidth(), scaledOverlaySource.getHeight(), scaledOverlaySource.getConfig());
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawBitmap(sourceBitmap, 0, 0, null);
		Paint paint = new Paint();
		paint.setAlpha(255);
		canvas.drawBitmap(scaledOverlaySource, 0, 0, paint);
		System.gc();
		return resultBitmap;
	}

	/**
	 * Copies input to output in 1 KB chunks until read reports end of stream. It neither flushes
	 * nor closes either stream, so the caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		// read may fill less than the buffer, so only bytesRead bytes are written on each pass.
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Required by the listener interface. Preference changes are ignored here, and onDestroy
	 * unregisters this listener.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	/**
	 * Undoes one level of UI based on currentMode. Most branches hide the open panel, show
	 * toolPanel and panelMain, restore sourceBitmap and return to mode 0. Modes 5 and 6 step back
	 * to mode 4 instead, and modes 4, 13 and 15 may need several presses. The animations are
	 * reloaded on every press before any branch uses them.
	 */
	@Override
	public void onBackPressed() {
		bottomBarShowAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stickers_layout_up);
		stickersSlideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stickers_layout_down);
		layoutUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
		hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
		fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
		fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
		// Brightness tool: also hides the ruler and resets brightnessValue to 0, so a later
		// session starts from zero.
		if (currentMode == 1) {

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			rulerLayout.setAnimation(hideAnimation);
			rulerLayout.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);
			brightnessValue = 0;
			currentMode = 0;
		} else if (currentMode == 2) {

			bottomPanel2.setAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			borderPanel.setAnimation(hideAnimation);
			borderPanel.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);

			currentMode = 0;
		} else if (currentMode == 4) {

			// Each press clears one layer. If both imageModified and isLoading are set, cropReady
			// decides between refreshing the preview and clearing the modified state. If only one
			// is set, that one is cleared together with the filter and crop flags. Only when
			// neither is set does the editor leave mode 4.
			if (imageModified && isLoading) {
				if (cropReady) {
					isLoading = false;
					pendingAction = 1;

					updatePreview();

				} else {
					imageModified = false;
					adContainer.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));
				}
			} else if (imageModified) {
				imageModified = false;
				adContainer.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));
				filterApplied = false;
				cropReady = false;
			} else if (isLoading) {
				isLoading = false;

				pendingAction = 1;
				updatePreview();

				filterApplied = false;
				cropReady = false;
			} else {
				filterApplied = false;
				cropReady = false;

				bottomPanel2.startAnimation(fadeOutAnim);
				bottomPanel2.setVisibility(View.INVISIBLE);

				bottomBar.setAnimation(hideAnimation);
				bottomBar.setVisibility(View.INVISIBLE);

				toolPanel.setAnimation(layoutUpAnim);
				toolPanel.setVisibility(View.VISIBLE);

				panelMain.startAnimation(fadeInAnim);
				panelMain.setVisibility(View.VISIBLE);

				currentMode = 0;
				// Undoes onActivityResult's swap so the main imageView is shown again and
				// previewImage2 is hidden.
				if (imageView.getVisibility() == View.INVISIBLE) {
					imageView.setVisibility(View.VISIBLE);
				}
				if (previewImage2.getVisibility() == View.VISIBLE) {
					previewImage2.setVisibility(View.INVISIBLE);
				}
				imageView.setImageBitmap(sourceBitmap);

			}
		} else if (currentMode == 5) {


			// Closing the list returns to the crop/preview state (mode 4), not to the main
			// toolbar.
			listPanel.setAnimation(hideAnimation);
			listPanel.setVisibility(View.INVISIBLE);

			bottomBar.setAnimation(layoutUpAnim);
			bottomBar.setVisibility(View.VISIBLE);

			pendingAction = 1;

			updatePreview();

			currentMode = 4;
		} else if (currentMode == 6) {

			// Also returns to mode 4, clearing imageModified and putting adContainer back to its
			// default colour.
			bottomBar.setAnimation(layoutUpAnim);
			bottomBar.setVisibility(View.VISIBLE);

			footerPanel.setAnimation(hideAnimation);
			footerPanel.setVisibility(View.INVISIBLE);

			bottomPanel2.startAnimation(fadeInAnim);
			bottomPanel2.setVisibility(View.VISIBLE);

			imageModified = false;
			adContainer.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));

			currentMode = 4;
		} else if (currentMode == 3) {
			// Mode 3 performs the default back action directly.
			super.onBackPressed();
		} else if (currentMode == 17) {

			appsPanel.startAnimation(fadeOutAnim2);
			appsPanel.setVisibility(View.INVISIBLE);
			currentMode = 0;
		} else if (currentMode == 16) {

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			bottomPanel2.setAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			// Removes the sticker view from canvasLayout2, so leaving this mode discards the
			// sticker on the canvas.
			canvasLayout2.removeView(stickerView);
			currentMode = 0;
		} else if (currentMode == 7) {

			sliderRow.setAnimation(hideAnimation);
			sliderRow.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);
			currentMode = 0;
		} else if (currentMode == 8) {

			panelText.setAnimation(hideAnimation);
			panelText.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);

			currentMode = 0;
		} else if (currentMode == 9) {

			colorPickerPanel.setAnimation(hideAnimation);
			colorPickerPanel.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);
			currentMode = 0;
		} else if (currentMode == 10) {

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			colorRow.setAnimation(hideAnimation);
			colorRow.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);
			currentMode = 0;
		} else if (currentMode == 11) {

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);

			// Makes every toolbar button clickable again at full alpha and repaints the labels
			// opaque white before returning to mode 0.
			toolButton2.setClickable(true);
			toolButton2.setAlpha(255);
			backButton.setClickable(true);
			backButton.setAlpha(255);
			flipHorizontalButton.setClickable(true);
			flipHorizontalButton.setAlpha(255);
			zoomOutButton.setClickable(true);
			zoomOutButton.setAlpha(255);
			pickColorButton.setClickable(true);
			pickColorButton.setAlpha(255);
			panButton.setClickable(true);
			panButton.setAlpha(255);
			saveAsButton.setClickable(true);
			saveAsButton.setAlpha(255);
			printButton.setClickable(true);
			printButton.setAlpha(255);
			redoButton.setClickable(true);
			redoButton.setAlpha(255);
			toolButton1.setClickable(true);
			toolButton1.setAlpha(255);
			addTextButton.setClickable(true);
			addTextButton.setAlpha(255);
			doneButton.setClickable(true);
			doneButton.setAlpha(255);

			headerText.setTextColor(Color.argb(255, 255, 255, 255));
			footerText.setTextColor(Color.argb(255, 255, 255, 255));
			counterText.setTextColor(Color.argb(255, 255, 255, 255));

			percentText.setTextColor(Color.argb(255, 255, 255, 255));
			sizeText.setTextColor(Color.argb(255, 255, 255, 255));
			lengthText.setTextColor(Color.argb(255, 255, 255, 255));
			textLabel7.setTextColor(Color.argb(255, 255, 255, 255));
			brightnessLabel.setTextColor(Color.argb(255, 255, 255, 255));
			contrastLabel.setTextColor(Color.argb(255, 255, 255, 255));
			saturationLabel.setTextColor(Color.argb(255, 255, 255, 255));
			hueLabel.setTextColor(Color.argb(255, 255, 255, 255));
			textLabel13.setTextColor(Color.argb(255, 255, 255, 255));
			currentMode = 0;
		} else if (currentMode == 15) {


			// The first press closes the sticker list or the gallery row and shows rootLayout
			// again. Only when neither is open does the press leave the mode.
			if (panelStickerList.getVisibility() == View.VISIBLE) {
				panelStickerList.setAnimation(hideAnimation);
				panelStickerList.setVisibility(View.INVISIBLE);

				rootLayout.setAnimation(layoutUpAnim);
				rootLayout.setVisibility(View.VISIBLE);
			} else if (galleryRow.getVisibility() == View.VISIBLE) {
				galleryRow.setAnimation(hideAnimation);
				galleryRow.setVisibility(View.INVISIBLE);

				rootLayout.setAnimation(layoutUpAnim);
				rootLayout.setVisibility(View.VISIBLE);

			
			}else {
				bottomPanel2.setAnimation(fadeOutAnim);
				bottomPanel2.setVisibility(View.INVISIBLE);

				rootLayout.setAnimation(hideAnimation);
				rootLayout.setVisibility(View.INVISIBLE);

				toolPanel.setAnimation(layoutUpAnim);
				toolPanel.setVisibility(View.VISIBLE);

				panelMain.startAnimation(fadeInAnim);
				panelMain.setVisibility(View.VISIBLE);

				// Drops every view added to overlayLayout, so items placed in this mode do not
				// persist.
				overlayLayout.removeAllViews();

				currentMode = 0;
			}
		} else if (currentMode == 13) {

			// Closes the first visible sub-row, checked in this fixed order and calling
			// resetEditor before hiding it, then stays in mode 13. Only when no sub-row is open
			// does a press close bottomBar2 and restore the toolbar.
			if (fontRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				fontRow.startAnimation(hideAnimation);
				fontRow.setVisibility(View.INVISIBLE);
			} else if (styleRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				styleRow.startAnimation(hideAnimation);
				styleRow.setVisibility(View.INVISIBLE);
			} else if (alignRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				alignRow.startAnimation(hideAnimation);
				alignRow.setVisibility(View.INVISIBLE);
			} else if (spacingRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				spacingRow.startAnimation(hideAnimation);
				spacingRow.setVisibility(View.INVISIBLE);
			} else if (outlineRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				outlineRow.startAnimation(hideAnimation);
				outlineRow.setVisibility(View.INVISIBLE);
			} else if (shadowRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				shadowRow.startAnimation(hideAnimation);
				shadowRow.setVisibility(View.INVISIBLE);
			} else if (gradientRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				gradientRow.startAnimation(hideAnimation);
				gradientRow.setVisibility(View.INVISIBLE);
			} else if (patternRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				patternRow.startAnimation(hideAnimation);
				patternRow.setVisibility(View.INVISIBLE);
			} else if (layerRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				layerRow.startAnimation(hideAnimation);
				layerRow.setVisibility(View.INVISIBLE);
			} else if (maskRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				maskRow.startAnimation(hideAnimation);
				maskRow.setVisibility(View.INVISIBLE);
			} else if (headerPanel.getVisibility() == View.VISIBLE) {
				resetEditor();
				headerPanel.startAnimation(hideAnimation);
				headerPanel.setVisibility(View.INVISIBLE);
			} else if (effectRow.getVisibility() == View.VISIBLE) {
				resetEditor();
				effectRow.startAnimation(hideAnimation);
				effectRow.setVisibility(View.INVISIBLE);
			} else {


				bottomBar2.startAnimation(stickersSlideDownAnim);
				bottomBar2.setVisibility(View.INVISIBLE);

				panelMain.startAnimation(fadeInAnim);
				panelMain.setVisibility(View.VISIBLE);

				// Records that the toolbar buttons below have been restored. Unlike mode 11, this
				// branch also re-enables lockButton.
				buttonsReset = true;

				toolButton2.setClickable(true);
				toolButton2.setAlpha(255);
				backButton.setClickable(true);
				backButton.setAlpha(255);
				flipHorizontalButton.setClickable(true);
				flipHorizontalButton.setAlpha(255);
				zoomOutButton.setClickable(true);
				zoomOutButton.setAlpha(255);
				pickColorButton.setClickable(true);
				pickColorButton.setAlpha(255);
				panButton.setClickable(true);
				panButton.setAlpha(255);
				saveAsButton.setClickable(true);
				saveAsButton.setAlpha(255);
				lockButton.setClickable(true);
				lockButton.setAlpha(255);
				printButton.setClickable(true);
				printButton.setAlpha(255);
				toolButton1.setClickable(true);
				toolButton1.setAlpha(255);
				addTextButton.setClickable(true);
				addTextButton.setAlpha(255);
				doneButton.setClickable(true);
				doneButton.setAlpha(255);

				headerText.setTextColor(Color.argb(255, 255, 255, 255));
				footerText.setTextColor(Color.argb(255, 255, 255, 255));
				counterText.setTextColor(Color.argb(255, 255, 255, 255));

				percentText.setTextColor(Color.argb(255, 255, 255, 255));
				sizeText.setTextColor(Color.argb(255, 255, 255, 255));
				lengthText.setTextColor(Color.argb(255, 255, 255, 255));
				textLabel7.setTextColor(Color.argb(255, 255, 255, 255));
				descText.setTextColor(Color.argb(255, 255, 255, 255));
				brightnessLabel.setTextColor(Color.argb(255, 255, 255, 255));
				textLabel13.setTextColor(Color.argb(255, 255, 255, 255));
				hueLabel.setTextColor(Color.argb(255, 255, 255, 255));
				saturationLabel.setTextColor(Color.argb(255, 255, 255, 255));

				currentMode = 0;

			}
		} else if (currentMode == 12) {

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			borderRow.setAnimation(hideAnimation);
			borderRow.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);
			currentMode = 0;
		} else if (currentMode == 14) {

			bottomPanel2.setAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			panelCrop.setAnimation(hideAnimation);
			panelCrop.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			// Removes everything placed in canvasLayout before the original bitmap is shown again.
			canvasLayout.removeAllViews();
			imageView.setImageBitmap(sourceBitmap);
			currentMode = 0;
		} else {
			// Any other mode value falls through to the default back action.
			super.onBackPressed();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hints the VM to collect memory after the screen is paused.
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this activity from the default preferences so the change callback is not
		// kept after the activity is destroyed.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		System.gc();
	}
}
