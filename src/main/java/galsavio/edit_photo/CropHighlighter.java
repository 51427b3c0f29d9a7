package galsavio.edit_photo;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.kurd.Camera.R;

/**
 * Crop window over an image view. The crop is kept in image coordinates (imageRect) and mapped
 * through imageMatrix to view coordinates (cropRect). initialize must run before draw, getHandleAt
 * or the move and resize methods, because the matrix, rects and handle drawables are unset until
 * then.
 */
class CropHighlighter {

	/**
	 * true if the crop rectangle is active. If active, the area outside it
	 * is dimmed and resize handles can be displayed
	 */
	boolean active;
	/** true if the crop rectangle is hidden. Nothing is drawn */
	boolean hidden;

	/**
	 * one of three states:
	 * 
	 * None - no interaction
	 * Move - when the user is dragging the crop window
	 * Grow - when the user is doing a left, right, left+up, etc. resize of the crop window
	 */
	enum ModifyMode { None, Move, Grow }

	/**
	 * the crop rect in image coordinates
	 */
	RectF imageRect;

    View view;

	/**
	 * the currently active state of the crop rectangle (one of the ModifyModes above)
	 * */
	private ModifyMode mMode = ModifyMode.None;

    /**
     * the amount of padding (in view coordinates) to add to the crop rect for touch.
     */
    private static final float TOUCH_PADDING = 20.0F;

    /** If true then the crop rectangle retains the same aspect ratio relative to the image data */
	private boolean fixAspectRatio = false;
	/**
	 * The cropping rectangle in VIEW coordinates - the same coordinates
	 * as the display rectangle
	 */
	Rect cropRect;
	/** The aspect ratio to use if fixAspectRatio is true */
	private float mAspectRatio;
    /** If true, then the crop area is a circle */
	private boolean circleMode = false;

    private Drawable cropWidthHandle;
    private Drawable cropHeightHandle;
    private Drawable autoCropIndicator;

	/**
	 * Maps image coordinates to view coordinates.
	 */
	Matrix imageMatrix;

	/**
	 * the bounding rectangle of the displayed image. This rectangle is in VIEW
	 * coordinates
	 */
	private RectF displayRect;

	public CropHighlighter(View _view) {
        this.view = _view;
	}

    /**
     * Reloaded on every initialize call.
     */
    private void loadDrawables() {
        Resources res = view.getResources();
        cropWidthHandle = res.getDrawable(R.drawable.camera_crop_width);
        cropHeightHandle = res.getDrawable(R.drawable.camera_crop_height);
        autoCropIndicator = res.getDrawable(R.drawable.indicator_autocrop);
    }

	public boolean isActive() {
		return active;
	}


	public void setActive(boolean active) { this.active = active; }

	public void setHidden(boolean hidden) { this.hidden = hidden; }

    /**
     * Inactive state draws only a black frame. Active state dims everything outside the crop and
     * draws a coloured border.
     */
    protected void draw(Canvas canvas) {
        if (hidden) return;
        Path path = new Path();
        if (!isActive()) { // Inactive state, frame only
            borderPaint.setColor(Color.BLACK);
            canvas.drawRect(cropRect, borderPaint);
        }else{ // Crop window open state

            Rect viewRect = new Rect();
            view.getDrawingRect(viewRect);

            if(circleMode) { // Circular crop mode
                // The save/restore pair limits the DIFFERENCE clip to the dimming fill. The border
                // and handles are then drawn unclipped.
                canvas.save();

                float width = cropRect.width();
                float height = cropRect.height();

                // Radius is half the width, so the circle matches the height only for a square
                // crop. initialize forces a fixed aspect ratio in circle mode.
                path.addCircle(cropRect.left + width / 2, cropRect.top + height / 2, width / 2, Path.Direction.CW);

                borderPaint.setColor(0xFFEF04D6);
                // DIFFERENCE excludes the circle, so the fill covers only the area outside it.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawRect(viewRect, isActive() ? highlightPaint : dimPaint);

                canvas.restore();

            }else{ // Rectangular crop mode: dim the four areas around the crop rect

                // Full-width strip above the crop rect.
                Rect aboveRect = new Rect(viewRect.left, viewRect.top, viewRect.right, cropRect.top);
                // Empty or inverted strips are skipped when the crop touches the view edge.
                if (aboveRect.width() > 0 && aboveRect.height() > 0)
                        canvas.drawRect(aboveRect, isActive() ? highlightPaint : dimPaint);

                // Full-width strip below the crop rect.
                Rect belowRect = new Rect(viewRect.left, cropRect.bottom, viewRect.right, viewRect.bottom);
                if (belowRect.width() > 0 && belowRect.height() > 0)
                    canvas.drawRect(belowRect, isActive() ? highlightPaint : dimPaint);

                // The side strips span only between the two full-width strips so nothing is dimmed
                // twice. This one lies left of the crop.
                Rect leftRect = new Rect(viewRect.left, aboveRect.bottom, cropRect.left, belowRect.top);
                if (leftRect.width() > 0 && leftRect.height() > 0)
                    canvas.drawRect(leftRect, isActive() ? highlightPaint : dimPaint);

                // Side strip right of the crop.
                Rect rightRect = new Rect(cropRect.right, aboveRect.bottom, viewRect.right, belowRect.top);
                if (rightRect.width() > 0 && rightRect.height() > 0)
                    canvas.drawRect(rightRect, isActive() ? highlightPaint : dimPaint);

                path.addRect(new RectF(cropRect), Path.Direction.CW);

                borderPaint.setColor(0xFFFF8A00);
            }

            //Crop frame border drawing
            canvas.drawPath(path, borderPaint);

            //Display the resize handles while growing
            if (mMode == ModifyMode.Grow) {

                if(circleMode) {

                    int xx = autoCropIndicator.getIntrinsicWidth();
                    int yy = autoCropIndicator.getIntrinsicHeight();

                    //Displayed to the upper right at an angle of 45 degrees
                    int offset = (int) Math.round(Math.cos(Math.PI / 4) * (cropRect.width() / 2.0f));
                    int indicX = cropRect.left + cropRect.width() / 2 + offset - xx / 2;

                    int indicY = cropRect.top + cropRect.height() / 2 - offset - yy / 2;

                    autoCropIndicator.setBounds(indicX, indicY, indicX + autoCropIndicator.getIntrinsicWidth(), indicY + autoCropIndicator.getIntrinsicHeight());
                    autoCropIndicator.draw(canvas);

                }else{

                    int left = cropRect.left + 1;
                    int right = cropRect.right + 1;
                    int top = cropRect.top + 4;
                    int bottom = cropRect.bottom + 3;

                    // Half sizes centre each handle on its edge's midpoint.
                    int widthx = cropWidthHandle.getIntrinsicWidth() / 2;
                    int widthy = cropWidthHandle.getIntrinsicHeight() / 2;
                    int heightx = cropHeightHandle.getIntrinsicWidth() / 2;
                    int heighty = cropHeightHandle.getIntrinsicHeight() / 2;

                    int xMiddle = cropRect.left + (cropRect.right - cropRect.left) / 2;
                    int yMiddle = cropRect.top + (cropRect.bottom - cropRect.top) / 2;

                    // left, middle
                    cropWidthHandle.setBounds(left - widthx, yMiddle - widthy, left + widthx, yMiddle + widthy);
                    cropWidthHandle.draw(canvas);
                    // right, middle
                    cropWidthHandle.setBounds(right - widthx, yMiddle - widthy, right + widthx, yMiddle + widthy);
                    cropWidthHandle.draw(canvas);
                    // center, top
                    cropHeightHandle.setBounds(xMiddle - heightx, top - heighty, xMiddle + heightx, top + heighty);
                    cropHeightHandle.draw(canvas);
                    // center, bottom
                    cropHeightHandle.setBounds(xMiddle - heightx, bottom - heighty, xMiddle + heightx, bottom + heighty);
                    cropHeightHandle.draw(canvas);
                }
            }
        }
    }

    /** switch modes for the crop rectangle - will call invalidate if mode changed. */
	public void setModifyMode(ModifyMode mode) {
		// Invalidates only on an actual change.
		if (mode != mMode) {
			mMode = mode;
			view.invalidate();
		}
	}

    /** Returns an integer indicating what type of touch operation this is. */
	public int getHandleAt(float xo, float yo) {
		int ret = 32;

        Rect r = computeCropRect();
		if(circleMode) { // Check the crop diameter and whether the drawing is within that range
            float xx = xo - r.centerX();
            float yy = yo - r.centerY();
            int hypot = (int) Math.sqrt(xx * xx + yy * yy);

            int bound = cropRect.width() / 2;

            // Edge hits fall in a band 20 px wide on each side of the circle. The dominant axis
            // picks a single edge bit.
            if(Math.abs(hypot - bound) <= TOUCH_PADDING) {
                if(Math.abs(yy) > Math.abs(xx)){
                    // View y grows downward, so yy < 0 means above the centre, which is the top
                    // edge.
                    ret = (yy < 0 ? MOVE_TOP : MOVE_BOTTOM);
                }else{
                    ret = (xx < 0 ? MOVE_LEFT : MOVE_RIGHT);
                }
            }else if(hypot >= bound){
                ret = 1;
            }

        }else{

            // A touch counts as an edge hit only within the padded span along that edge, not
            // anywhere on its extension.
            boolean horizCheck = yo >= r.top - TOUCH_PADDING && yo < (r.bottom + TOUCH_PADDING);
            boolean vertCheck = xo >= r.left - TOUCH_PADDING && xo < (r.right + TOUCH_PADDING);

            ret = (Math.abs(r.left - xo) < TOUCH_PADDING && horizCheck) ? 3 : 1;
            ret |= (Math.abs(r.right - xo) < TOUCH_PADDING && horizCheck) ? MOVE_RIGHT : 0;
            ret |= (Math.abs(r.top - yo) < TOUCH_PADDING && vertCheck) ? MOVE_TOP : 0;
            ret |= (Math.abs(r.bottom - yo) < TOUCH_PADDING && vertCheck) ? MOVE_BOTTOM : 0;

            // With no edge hit, a touch inside the rect moves it and a touch outside does nothing.
            if (ret == 1 && r.contains((int) xo, (int) yo))
                ret = 32;

        }
		return ret;
	}

    /** Handles the update operation according to the specified operation, mode, and delta */
	void adjustForHandle(int control, float xDelta, float yDelta) {
        
		Rect cRect = computeCropRect();		
		
		if (  control==1 ) {
			
			// do nothing
			
		} else if (control==32) {

            float xWidthRatio = imageRect.width() / cRect.width();
            float yHeightRatio = imageRect.height() / cRect.height();
            moveBy(xWidthRatio * xDelta, yHeightRatio * yDelta);

        } else {

            float xChange = (control & (MOVE_LEFT | MOVE_RIGHT)) != 0 ? xDelta : 0;
            float yChange = (control & (MOVE_TOP | MOVE_BOTTOM)) != 0 ? yDelta : 0;

            float xWidthRatio = imageRect.width() / cRect.width();
            float yHeightRatio = imageRect.height() / cRect.height();

            // Dragging the left or top edge outward gives a negative delta, which must become
            // growth.
            xChange *= (control & MOVE_LEFT) != 0 ? -1 : 1;
            yChange *= (control & MOVE_TOP) != 0 ? -1 : 1;

            resizeBy(xWidthRatio * xChange, yHeightRatio * yChange);

        }
	}


    /** Move the crop window by a given amount */
	void moveBy(float xDelta, float yDelta) {
        // The old position is kept so the repaint covers both where the crop was and where it is
        // now.
        Rect invalRect = new Rect(cropRect);
        imageRect.offset(xDelta, yDelta);
        // Pushes back right or down if past the left or top bound, then left or up if past the
        // right or bottom bound. A rect larger than displayRect ends aligned to the right and
        // bottom.
        imageRect.offset(Math.max(0, displayRect.left - imageRect.left), Math.max(0, displayRect.top - imageRect.top));
        imageRect.offset(Math.min(0, displayRect.right - imageRect.right), Math.min(0, displayRect.bottom - imageRect.bottom));
        cropRect = computeCropRect();
        invalRect.union(cropRect);
        // Grows the dirty area by 10 px on every side.
        invalRect.inset(-10, -10);
        view.invalidate(invalRect);
	}

    /** resize the crop window by a given amount */
	void resizeBy(float x, float y) {

    	float newX = x;
    	float newY = y;
	
    	if (fixAspectRatio) {
    		if (newX != 0) 
    			newY = newX / mAspectRatio;
    		else if (newY != 0)
    			newX = newY * mAspectRatio;
    	}
    	
    	RectF tRect = new RectF(imageRect);

		// Check for potential overflow
		if (newX > 0 && tRect.width() + 2 * newX > displayRect.width()) {
			newX = (displayRect.width() - tRect.width()) / 2;
			if (fixAspectRatio) {
				newY = newX / mAspectRatio;
			}
		}
		if (newY > 0 && tRect.height() + 2 * newY > displayRect.height()) {
			newY = (displayRect.height() - tRect.height()) / 2;
			if (fixAspectRatio) {
				newX = newY * mAspectRatio;
			}	
		}    
    	
    	tRect.inset(-newX, -newY);
    	
		// Check for minimum size
		if (tRect.width() < 25) {
			tRect.inset(-(25 - tRect.width()) / 2, 0);
		}
		float heightCap = (fixAspectRatio) ? 25 / mAspectRatio : 25;
		if (tRect.height() < heightCap) {
			tRect.inset(0, -(heightCap - tRect.height()) / 2);
		}    	

		// Adjust the size to be in bounds.
		if (tRect.left < displayRect.left)
			tRect.offset(displayRect.left - tRect.left, 0);
		else if (tRect.right > displayRect.right)
			tRect.offset(-(tRect.right - displayRect.right), 0);
		if (tRect.top < displayRect.top)
			tRect.offset(0, displayRect.top - tRect.top);
		else if (tRect.bottom > displayRect.bottom) 
			tRect.offset(0, -(tRect.bottom - displayRect.bottom));    	

		imageRect.set(tRect);
        cropRect = computeCropRect();
		view.invalidate();
	}

	public Rect getImageRect() {
		// Each edge is truncated toward zero.
		return new Rect((int)imageRect.left, (int)imageRect.top, (int)imageRect.right, (int)imageRect.bottom);
	}
	
    /**
     * maps the crop rect from image coordinates to view coordinates.
     */
	private Rect computeCropRect() {
		RectF r = new RectF(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
		imageMatrix.mapRect(r);
		// Each edge is rounded to the nearest pixel.
		return new Rect(Math.round(r.left),Math.round(r.top),Math.round(r.right),Math.round(r.bottom));
	}

	public void updateCropRect() {
        cropRect = computeCropRect();
	}

	public void initialize(Matrix cropMatrix, Rect drawRect, RectF imageRect, boolean circleCrop, boolean _fixAspectRatio) {

        // Circle crop always forces a fixed aspect ratio.
        _fixAspectRatio = circleCrop ? true : _fixAspectRatio;
     
        // The matrix is copied. imageRect is kept by reference, so moves and resizes change the
        // caller's RectF.
        imageMatrix = new Matrix(cropMatrix);
        this.imageRect = imageRect;
        displayRect = new RectF(drawRect);
        fixAspectRatio = _fixAspectRatio;
        circleMode = circleCrop;
        // The ratio is fixed from the starting rect.
        mAspectRatio = this.imageRect.width() / this.imageRect.height();
        cropRect = computeCropRect();
        highlightPaint.setARGB(125, 50, 50, 50);
        dimPaint.setARGB(125, 50, 50, 50);
        borderPaint.setStrokeWidth(3.0F);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        mMode = ModifyMode.None;

        loadDrawables();
	}

    private final Paint highlightPaint = new Paint();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint();

    /**
     * Bit values shared with the codes returned by getHandleAt.
     */
    private static final int MOVE_LEFT = 2;
    private static final int MOVE_TOP = 8;
    private static final int MOVE_RIGHT = 4;
    private static final int MOVE_BOTTOM = 16;
}
