/*
 * Drives a photo-editing screen: it highlights one of ten color swatches, switches the bottom
 * panels back to the tool view, and places an overlay bitmap over the edited image. layoutOverlay
 * centers the overlay with a translation matrix, sizes the overlay view with margins so it covers
 * the image view on screen, and attaches a MatrixTouchListener given that matrix. resetEditor
 * hides the overlay view and clears its bitmap, undoing what layoutOverlay shows. The static
 * panels, the screen size fields and the imageModified flag are shared between these steps and
 * must be set before layoutOverlay runs.
 */
package galsavio.edit_photo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kurd.Camera.R;

public	class MainActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	private Bitmap overlayBitmap;

	
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * When false and originalBitmap is set, the overlay is centered on the bitmap's pixel size
	 * instead of the view's size.
	 */
	boolean imageModified;

	Bitmap originalBitmap;
	ImageView listIcon;
	static RelativeLayout bottomPanel2;
	LinearLayout bottomBar2;
	ImageView imageView;
	LinearLayout colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4, colorSwatch5, colorSwatch6, colorSwatch7, colorSwatch8,colorSwatch9,colorSwatch10;
	static LinearLayout toolPanel;
	RelativeLayout.LayoutParams overlayParams;
	Animation bottomBarShowAnimation, fadeOutAnim, layoutUpAnim;
		final int configValue;
	/**
	 * A value from 1 to 10 turns that swatch White and the other nine DeepSkyBlue; any other
	 * value, such as 0, leaves all ten DeepSkyBlue. All ten swatch fields must already be bound to
	 * views.
	 */
	public void setSelectedSwatch(int selectedBrush) {
		if (selectedBrush == 1)
			colorSwatch1
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch1
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 2)
			colorSwatch2
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch2
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 3)
			colorSwatch3
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch3
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 4)
			colorSwatch4
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch4
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 5)
			colorSwatch5
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch5
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 6)
			colorSwatch6
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch6
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 7)
			colorSwatch7
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch7
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 8)
			colorSwatch8
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch8
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 9)
			colorSwatch9
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch9
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 10)
			colorSwatch10
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch10
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		
	}

	/**
	 * Each panel's visibility is set right after its animation starts, so the view keeps its final
	 * state once the animation ends.
	 */
	void resetEditor() {
		bottomPanel2.startAnimation(fadeOutAnim);
		bottomPanel2.setVisibility(android.view.View.INVISIBLE);
		toolPanel.startAnimation(layoutUpAnim);
		toolPanel.setVisibility(android.view.View.VISIBLE);
		bottomBar2.startAnimation(bottomBarShowAnimation);
		bottomBar2.setVisibility(android.view.View.VISIBLE);
		listIcon.setVisibility(android.widget.ImageView.INVISIBLE);
		// Dropping the bitmap means the next layoutOverlay call must set it again.
		listIcon.setImageBitmap(null);
	}

	/**
	 * The image view must already be laid out, since its width, height and window position feed
	 * both the centering and the margins.
	 */
	void layoutOverlay() {
		if (listIcon.getVisibility() == android.widget.ImageView.INVISIBLE)
			listIcon.setVisibility(android.widget.ImageView.VISIBLE);
		android.graphics.Matrix overLayMatrix = new android.graphics.Matrix();
		if (!this.imageModified) {
			if (this.originalBitmap != null) {
				// Integer halves are subtracted, e.g. an 800x600 bitmap and a 200x100 overlay give
				// a translation of (300, 250); odd sizes round down.
				overLayMatrix.setTranslate((originalBitmap.getWidth() / 2)
						- (overlayBitmap.getWidth() / 2),
						(originalBitmap.getHeight() / 2)
								- (overlayBitmap.getHeight() / 2));
			} else {
				overLayMatrix.setTranslate((imageView.getWidth() / 2)
						- (overlayBitmap.getWidth() / 2),
						(imageView.getHeight() / 2)
								- (overlayBitmap.getHeight() / 2));
			}
		} else {
			overLayMatrix.setTranslate((imageView.getWidth() / 2)
					- (overlayBitmap.getWidth() / 2),
					(imageView.getHeight() / 2) - (overlayBitmap.getHeight() / 2));

		}
		listIcon.setImageMatrix(overLayMatrix);
		listIcon.setImageBitmap(overlayBitmap);

		// Place the overlay view exactly over the edited image
		int[] xy = new int[2];
		imageView.getLocationInWindow(xy);
		int x = xy[0];
		int y = xy[1];
		// The right and bottom margins are whatever screen space lies past the image view, and the
		// bottom also leaves out the tool panel's measured height. For example, with screenWidth
		// 1080, x 0 and a width of 1080, the right margin is 0.
		overlayParams.setMargins(x, y, screenWidth - x - imageView.getWidth(),
				screenHeight - imageView.getHeight() - y - toolPanel.getMeasuredHeight());

		listIcon.setLayoutParams(overlayParams);

		MatrixTouchListener listener = new MatrixTouchListener();
		listIcon.setOnTouchListener(listener);

		listener.setMatrix(overLayMatrix);
		listIcon.invalidate();
		overLayMatrix.reset();
	}
}
