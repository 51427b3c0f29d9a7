/*
 * Lets the user pick part of a photo and writes that part back. onCreate decodes the file and adds
 * a CropView; once the view has a size, it fits the bitmap with an image matrix and builds the
 * CropHighlighter, and each touch then moves or resizes that window. Save cuts the bitmap with the
 * window read back in bitmap pixels. The highlighter is created in onSizeChanged, so it exists
 * only after the view has been laid out.
 */
package galsavio.edit_photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kurd.Camera.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at the extra "image-path": the user moves and resizes a CropHighlighter window,
 * of the ratio aspectX:aspectY when both are given; Save writes the window's part back to the
 * same path, scaled to outputX x outputY when "scale" is set, and ends with RESULT_OK. Cancel
 * ends with RESULT_CANCELED.
 */
public class CropImage extends Activity {

	private Bitmap bitmap;
	private String imagePath;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		Bundle extras = getIntent().getExtras();
		// The same path is read here and overwritten on Save.
		imagePath = extras.getString("image-path");
		bitmap = BitmapFactory.decodeFile(imagePath);
		// getInt gives 0 for an absent ratio, which CropView treats as a free ratio.
		cropView = new CropView(this, bitmap, extras.getInt("aspectX"), extras.getInt("aspectY"));
		((FrameLayout) findViewById(R.id.crop_frame)).addView(cropView);
		final boolean scale = extras.getBoolean("scale");
		final int outputX = extras.getInt("outputX"), outputY = extras.getInt("outputY");
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These are bitmap-pixel coordinates, such as (14, 4, 46, 36) for the opening
				// window on a 60 x 40 photo, so they go to createBitmap unchanged.
				Rect r = cropView.highlighter.getImageRect();
				Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
				if (scale)
					cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
				try {
					FileOutputStream out = new FileOutputStream(imagePath);
					cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					setResult(RESULT_OK);
				} catch (IOException e) {
					// A failed write reports RESULT_CANCELED, and finish below runs either way.
					setResult(RESULT_CANCELED);
				}
				finish();
			}
		});
		findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/**
	 * Shows the bitmap fitted and centred, draws the highlighter over it and hands it the touches.
	 */
	static class CropView extends ImageView {

		CropHighlighter highlighter;
		private final Bitmap bitmap;
		private final int aspectX, aspectY;
		/**
		 * Holds the value getHandleAt gave on the last ACTION_DOWN; every move of that gesture is
		 * applied to it.
		 */
		private int handle;
		/**
		 * Holds the position of the previous event, so each move passes only its own step and not
		 * the distance from the first touch.
		 */
		private float lastX, lastY;

		CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
			super(context);
			this.bitmap = bitmap;
			this.aspectX = aspectX;
			this.aspectY = aspectY;
			setScaleType(ScaleType.MATRIX);
			setImageBitmap(bitmap);
		}

		/** Fits the bitmap to the view and opens a centred window on four fifths of its shorter side. */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			int bw = bitmap.getWidth(), bh = bitmap.getHeight();
			// Picks the scale that fits the whole bitmap, then centres it: a 60 x 40 bitmap in a
			// 600 x 600 view gets s = min(10, 15) = 10 and an offset of (0, 100).
			float s = Math.min((float) w / bw, (float) h / bh);
			Matrix matrix = new Matrix();
			matrix.setScale(s, s);
			matrix.postTranslate((w - bw * s) / 2, (h - bh * s) / 2);
			setImageMatrix(matrix);
			boolean fixed = aspectX > 0 && aspectY > 0;
			// Both sides start at four fifths of the shorter side, which is 32 for 60 x 40. With a
			// ratio of 3:2 the height becomes 32 * 2 / 3 ≈ 21.3, and with 2:3 the width does.
			float cropW = Math.min(bw, bh) * 4 / 5f, cropH = cropW;
			if (fixed && aspectX > aspectY)
				cropH = cropW * aspectY / aspectX;
			else if (fixed)
				cropW = cropH * aspectX / aspectY;
			highlighter = new CropHighlighter(this);
			// The window is centred in image coordinates, (14, 4, 46, 36) for 60 x 40, and bounded
			// by the whole bitmap; passing fixed keeps the ratio while resizing.
			highlighter.initialize(matrix, new Rect(0, 0, bw, bh),
					new RectF((bw - cropW) / 2, (bh - cropH) / 2, (bw + cropW) / 2, (bh + cropH) / 2), false, fixed);
			highlighter.setActive(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			highlighter.draw(canvas);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				handle = highlighter.getHandleAt(event.getX(), event.getY());
				// 32 is the inside of the window and 1 is away from it, which leaves the mode as
				// it was; any other value is an edge or corner and starts a resize.
				if (handle == 32)
					highlighter.setModifyMode(CropHighlighter.ModifyMode.Move);
				else if (handle != 1)
					highlighter.setModifyMode(CropHighlighter.ModifyMode.Grow);
				break;
			case MotionEvent.ACTION_MOVE:
				highlighter.adjustForHandle(handle, event.getX() - lastX, event.getY() - lastY);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				highlighter.setModifyMode(CropHighlighter.ModifyMode.None);
				break;
			}
			// These are updated after the switch, so the first ACTION_MOVE measures from the
			// touch-down point.
			lastX = event.getX();
			lastY = event.getY();
			// Consuming every event, ACTION_DOWN included, is what makes the view receive the rest
			// of the gesture.
			return true;
		}
	}
}
