package galsavio.edit_photo;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets a finger drag the image of an ImageView with ScaleType MATRIX: on each move the image
 * matrix is the matrix at touch-down translated by the finger's travel. matrixValues holds the
 * values of the matrix last set.
 */
public class MatrixTouchListener implements View.OnTouchListener {

	static float[] matrixValues = new float[9];

	private final Matrix matrix = new Matrix();
	private final Matrix downMatrix = new Matrix();
	private float downX, downY;

	/** Copies the matrix the view starts with, so the caller may reuse its own. */
	public void setMatrix(Matrix start) {
		matrix.set(start);
		matrix.getValues(matrixValues);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downMatrix.set(matrix);
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			matrix.set(downMatrix);
			matrix.postTranslate(event.getX() - downX, event.getY() - downY);
			matrix.getValues(matrixValues);
			((ImageView) view).setImageMatrix(matrix);
			break;
		}
		return true;
	}
}
