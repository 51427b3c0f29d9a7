/*
 * Builds edited previews of a photo. Helpers fold brightness and contrast steps into a
 * ColorMatrix, and readSeekBars turns four slider positions into the fields the color-matrix step
 * reads. applyShapeMasks renders the same bitmap into thirteen framed shapes and pushes each one
 * into its own ImageView, while createVignette paints a blurred borderColor edge over a copy. The
 * shape and vignette code share strokeColor and borderColor, which are static, so every instance
 * draws with the same colors. Most shape outlines are fixed coordinates on a 0 to 320 grid, so
 * they fit a 320x320 bitmap and are cropped or leave margins on other sizes.
 */
package galsavio.edit_photo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;
import android.widget.SeekBar;

public class MainActivity extends Activity
		implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Color of every shape border and frame stroke drawn by applyShapeMasks; it is static, so
	 * changing it affects all instances on their next render.
	 */
	static int strokeColor = Color.WHITE;
	/**
	 * Edge color that createVignette blurs into the photo.
	 */
	protected static int borderColor = Color.BLACK;
	/**
	 * Holds the last result of createVignette; each call replaces it with a new bitmap.
	 */
	Bitmap filteredBitmap;
	/**
	 * Preview targets filled by applyShapeMasks; the shape each one receives is set by its loop
	 * index, not by its name, e.g. iconStar gets the vertical oval and iconCircle gets the star.
	 */
	ImageView frameShapeView, iconStar, iconCloud, heartShapeView, iconCircle, iconSquare, hexagonShapeView,
			effectShapeView, circleShapeView, diamondShapeView, iconBolt, iconCrown, arrowShapeView;

	SeekBar brightnessSeekBar2, contrastSeekBar2, saturationSeekBar, valueSeekBar;
	final int configD;
	final int configF;

	final int configG;
	final int configI;

	/**
	 * Lookup table for positive contrast; adjustContrast indexes it with 1 to 100, so it needs at
	 * least 101 entries.
	 */
	private double[] curveTable;
	/**
	 * Corner radius of the rounded-rectangle preview; 0 gives square corners.
	 */
	float cornerRadius;

	/**
	 * Adds a clamped offset to red, green and blue, leaves alpha alone, and post-concatenates the
	 * matrix so it runs after any steps already in cm. Example: value 150 clamps to 100, so a red
	 * of 80 becomes 180, and results past 255 are capped when the matrix is applied.
	 */
	public static void adjustBrightness(ColorMatrix cm, float value)
	{
		value = clamp(value, 100);
		// Zero would give an identity matrix, so the method returns without touching cm.
		if (value == 0)
		{
			return;
		}
		float[] mat = new float[]{
				1, 0, 0, 0, value,
				0, 1, 0, 0, value,
				0, 0, 1, 0, value,
				0, 0, 0, 1, 0,
				0, 0, 0, 0, 1};
		cm.postConcat(new ColorMatrix(mat));
	}

	/**
	 * Scales red, green and blue by c/127 and shifts them by half of 127 - c, then
	 * post-concatenates the matrix onto cm. Negative input maps linearly, while positive input
	 * reads curveTable.
	 */
	public void adjustContrast(ColorMatrix cm, int value)
	{
		float c;
		int res = (int) clamp(value, 100);
		if (res == 0)
		{
			return;
		}
		if (res < 0)
		{
			// Example: -50 gives c = 63.5, so the scale is 0.5 and the offset is 31.75; a channel
			// at 200 becomes 131.75.
			c = (127 + (res / 100.0F) * 127);
		} else
		{
			float p = (res % 1);
			if (p == 0)
			{
				// The table value is a factor that is scaled and added to 127 below; e.g. a table
				// value of 1 gives c = 254, a scale of 2 and an offset of -63.5.
				c = (float) curveTable[res];
			} else
			{
				// use linear interpolation for in-between values in table
				c = (float) curveTable[res << 0] * (1 - p) + (float) curveTable[(res << 0) + 1] * (p);
			}
			c = c * 127 + 127;
		}
		float n = 127 - c;
		c = c / 127;
		float[] mat = new float[]{
				c, 0, 0, 0, 0.5F * n,
				0, c, 0, 0, 0.5F * n,
				0, 0, c, 0, 0.5F * n,
				0, 0, 0, 1, 0,
				0, 0, 0, 0, 1};
		cm.postConcat(new ColorMatrix(mat));
	}

	/**
	 * Limits value to the symmetric range -limit..limit: clamp(150, 100) is 100, clamp(-120, 100)
	 * is -100, and values inside the range pass through unchanged.
	 */
	protected static float clamp(float value, float limit)
	{
		return Math.min(limit, Math.max(-limit, value));
	}

	private float brightness;
	private float contrast;
	private float matrixGreen;
	private float matrixBlue;

	/**
	 * Converts slider positions into the fields the color step uses, and only then calls
	 * applyColorMatrix, so those fields are refreshed before that call.
	 */
	private void readSeekBars()
	{
		// Provides the values to be used in our color matrix calculations
		brightness = brightnessSeekBar2.getProgress() - 64.0F;
		// Brightness centers on progress 64 (64 gives 0, 0 gives -64). Contrast and the two matrix
		// values are progress over 128, so progress 128 means a factor of 1.0 and 64 means 0.5.
		contrast = contrastSeekBar2.getProgress() / (float) 128;

		matrixGreen = saturationSeekBar.getProgress() / (float) 128;
		matrixBlue = valueSeekBar.getProgress() / (float) 128;

		applyColorMatrix();

	}
	/**
	 * Renders one preview for each index from 0 to 12 from the same source and returns bmp itself.
	 * The source is only read, because each pass draws into a fresh blank bitmap or a mutable
	 * copy. Each pass allocates two full-size bitmaps, so the cost is thirteen times the work for
	 * one source-sized bitmap.
	 */
	private Bitmap applyShapeMasks(Bitmap bmp)
	{

		for (int i = 0; i <= 12; i++)
		{
			Bitmap borderBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
			// A mutable copy is needed because a Canvas can only draw into a mutable bitmap; the
			// frame preview strokes onto this copy so bmp keeps its pixels.
			Bitmap border2Bitmap = bmp.copy(bmp.getConfig(), true);
			int width = bmp.getWidth();
			int height = bmp.getHeight();


			if (i == 0)
			{
				Paint imagePaint2 = new Paint();
				imagePaint2.setColor(strokeColor);
				imagePaint2.setStyle(Paint.Style.STROKE);
				// The 8 px stroke is centered on the bitmap edge, so about half of it falls
				// outside and a 4 px frame shows.
				imagePaint2.setStrokeWidth(8);
				Canvas canvas2 = new Canvas(border2Bitmap);
				canvas2.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), imagePaint2);


				frameShapeView.setImageBitmap(border2Bitmap);
				frameShapeView.invalidate();
			} else if (i == 1)// vertical oval
			{
				Canvas canvas = new Canvas(borderBitmap);
				Paint bitmapPaint = new Paint();
				bitmapPaint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				bitmapPaint.setAntiAlias(true);
				Path path = new Path();

				// Add the outer oval path
				RectF rOuter = new RectF(width / 8, 0, width - width / 8, height);
				// The photo oval is inset by width/8 on each side and spans the full height; with
				// a width of 320 it runs from x 40 to 280.
				path.addOval(rOuter, Path.Direction.CW);

				// Paint for the border stroke path second stroke
				Paint borderPaint = new Paint();
				borderPaint.setAntiAlias(true);
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setStrokeWidth(5);
				borderPaint.setColor(strokeColor); // Border color

				// Define path for border stroke
				Path strokePath = new Path();
				// The stroke oval keeps the same horizontal inset but sits 3 px in from top and
				// bottom, so the 5 px stroke covers y 0.5 to 5.5 and is not cut off by the bitmap
				// edge.
				RectF sStrokePath = new RectF(width / 8, 3, width - width / 8, height - 3);
				strokePath.addOval(sStrokePath, Path.Direction.CW);
				// draw
				canvas.drawPath(path, bitmapPaint);
				// The stroke is drawn after the fill, so it lies over the edge of the photo.
				canvas.drawPath(strokePath, borderPaint);
				iconStar.setImageBitmap(borderBitmap);
				iconStar.invalidate();

			} else if (i == 2)/* horizontal oval */
			{
				Canvas canvas = new Canvas(borderBitmap);
				Paint bitmapPaint = new Paint();
				bitmapPaint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				bitmapPaint.setAntiAlias(true);
				Path path = new Path();
				Path path2 = new Path();
				//Add first oval for bitmap shader
				RectF rOuter = new RectF(0, height / 8, width, height - height / 8);
				// Mirror of the vertical case: inset by height/8 at top and bottom, with the
				// stroke oval 3 px in from left and right.
				path.addOval(rOuter, Path.Direction.CW);

				// Paint for the border stroke path second stroke
				Paint borderPaint = new Paint();
				borderPaint.setAntiAlias(true);
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setStrokeWidth(5);
				borderPaint.setColor(strokeColor); // Border color

				// Define path for border stroke
				RectF sStrokePath = new RectF(3, height / 8, width - 3, height - height / 8);
				path2.addOval(sStrokePath, Path.Direction.CW);

				canvas.drawPath(path, bitmapPaint);
				canvas.drawPath(path2, borderPaint);

				iconCloud.setImageBitmap(borderBitmap);
				iconCloud.invalidate();
			} else if (i == 3)/*'Heart'*/
			{
				Canvas canvas = new Canvas(borderBitmap);
				// Two heart outlines on the 320 grid: outerPath runs about 5 px outside innerPath
				// all the way round, e.g. the top notch sits at y 64 versus 74 and the tip at y
				// 300 versus 295.
				Path outerPath = new Path();
				Path innerPath = new Path();
				innerPath.moveTo(160, 74);
				outerPath.moveTo(160, 64);
				innerPath.cubicTo(120, 10, 95, 10, 60, 20);
				outerPath.cubicTo(120, 5, 95, 5, 60, 15);

				// clipping path for heart left top, left, left bottom
				innerPath.cubicTo(32, 33, 16, 53, 13, 72);
				outerPath.cubicTo(32, 28, 16, 48, 8, 72);
				innerPath.cubicTo(5, 96, 10, 120, 10, 120);
				outerPath.cubicTo(0, 96, 5, 120, 5, 120);

				// clipping path for heart left bottom, bottom, bottom right
				innerPath.cubicTo(18, 160, 85, 220, 115, 240);
				outerPath.cubicTo(13, 160, 85, 225, 115, 245);
				innerPath.cubicTo(135, 260, 152, 280, 160, 295);
				outerPath.cubicTo(135, 265, 152, 285, 160, 300);

				// clipping path for heart bottom right, right, right top
				innerPath.cubicTo(163, 285, 180, 265, 200, 245);
				outerPath.cubicTo(168, 285, 185, 265, 205, 245);
				innerPath.cubicTo(230, 225, 302, 160, 310, 120);
				outerPath.cubicTo(235, 225, 307, 160, 315, 120);

				// clipping path for heart right top, top, top left
				innerPath.cubicTo(310, 120, 315, 96, 307, 72);
				outerPath.cubicTo(315, 120, 320, 96, 312, 72);
				innerPath.cubicTo(299, 48, 288, 33, 260, 20);
				outerPath.cubicTo(304, 48, 288, 28, 260, 15);

				// clipping path for heart top back to the start
				innerPath.cubicTo(225, 10, 200, 10, 160, 74);
				outerPath.cubicTo(225, 5, 200, 5, 160, 64);
				// Set clip for drawing
				canvas.clipPath(outerPath);
				canvas.drawColor(strokeColor);
				canvas.clipPath(innerPath);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), null);
				heartShapeView.setImageBitmap(borderBitmap);
				heartShapeView.invalidate();
			} else if (i == 4)/* star */
			{

				Canvas canvas = new Canvas(borderBitmap);
				Paint bitmapPaint = new Paint();
				bitmapPaint.setAntiAlias(true);
				canvas.drawARGB(0, 0, 0, 0);
				bitmapPaint.setStyle(Paint.Style.FILL);

				// path is the outer star on the 320 grid, and path2 is the same star about 5 px
				// inside it.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(105, 85);
				path.lineTo(100, 80);
				path2.lineTo(5, 85);
				path.lineTo(0, 80);
				path2.lineTo(55, 160);
				path.lineTo(50, 160);
				path2.lineTo(5, 235);
				path.lineTo(0, 240);
				path2.lineTo(100, 235);
				path.lineTo(100, 240);
				path2.lineTo(160, 315);
				path.lineTo(160, 320);
				path2.lineTo(215, 235);
				path.lineTo(220, 240);
				path2.lineTo(315, 235);
				path.lineTo(320, 240);
				path2.lineTo(265, 160);
				path.lineTo(270, 160);
				path2.lineTo(315, 85);
				path.lineTo(320, 80);
				path2.lineTo(220, 85);
				path.lineTo(220, 80);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);

				// SRC_IN keeps the source only where the destination already has alpha; inside
				// path2 that alpha comes from the strokeColor fill, so the photo replaces the fill
				// there.
				bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				Shader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				Paint shaderPaint = new Paint();
				shaderPaint.setAntiAlias(true);
				shaderPaint.setShader(shader);

				canvas.clipPath(path);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), shaderPaint);
				// drawColor fills the whole clipped star and lies over the photo just drawn there,
				// so with an opaque strokeColor this step sets the border color.
				canvas.drawColor(strokeColor);

				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), bitmapPaint);

				iconCircle.setImageBitmap(borderBitmap);

			} else if (i == 5)/* triangle */
			{

				Canvas canvas = new Canvas(borderBitmap);
				Paint bitmapPaint = new Paint();
				bitmapPaint.setAntiAlias(true);
				canvas.drawARGB(0, 0, 0, 0);
				bitmapPaint.setStyle(Paint.Style.FILL);

				// Triangle with its apex at (160, 0) and its base along y 320; path2 sits about 5
				// px inside, and the same fill-then-SRC_IN steps as the star are used.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(5, 315);
				path.lineTo(0, 320);
				path2.lineTo(315, 315);
				path.lineTo(320, 320);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);

				bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				Shader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				Paint shaderPaint = new Paint();
				shaderPaint.setAntiAlias(true);
				shaderPaint.setShader(shader);

				canvas.clipPath(path);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), shaderPaint);
				canvas.drawColor(strokeColor);

				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), bitmapPaint);
				iconSquare.setImageBitmap(borderBitmap);

			} else if (i == 6)/*'Hexagon'*/
			{

				Canvas canvas = new Canvas(borderBitmap);
				Paint bitmapPaint = new Paint();
				bitmapPaint.setAntiAlias(true);
				canvas.drawARGB(0, 0, 0, 0);
				bitmapPaint.setStyle(Paint.Style.FILL);

				// Hexagon with vertical sides at x 0 and 320; it uses the same layering as the
				// star and the triangle.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(5, 80);
				path.lineTo(0, 80);
				path2.lineTo(5, 240);
				path.lineTo(0, 240);
				path2.lineTo(160, 315);
				path.lineTo(160, 320);
				path2.lineTo(315, 240);
				path.lineTo(320, 240);
				path2.lineTo(315, 80);
				path.lineTo(320, 80);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);

				bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				Shader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				Paint shaderPaint = new Paint();
				shaderPaint.setAntiAlias(true);
				shaderPaint.setShader(shader);

				canvas.clipPath(path);
				canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
						new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), shaderPaint);
				canvas.drawColor(strokeColor);
				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), bitmapPaint);
				hexagonShapeView.setImageBitmap(borderBitmap);

			} else if (i == 7)/*'Round Rect'*/
			{

				// Rounded-rectangle preview: a rounded mask is drawn first so that SRC_IN can keep
				// the photo only inside it, then the result is laid over a border stroke on a
				// separate bitmap.
				Canvas canvas = new Canvas(borderBitmap);
				canvas.drawARGB(0, 0, 0, 0);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				// Create the border stroke paint second stroke
				Paint borderPaint = new Paint();
				borderPaint.setColor(strokeColor); // Border color
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setStrokeWidth(8);
				Rect rect = new Rect(0, 0, width, height);
				Rect rect2 = new Rect(5, 5, width - 5, height - 5);
				RectF rectF = new RectF(rect2);
				Rect rect3 = new Rect(5, 5, width - 5, height - 5);
				RectF rectF3 = new RectF(rect3);
				// Fills the inset rounded shape with the default opaque paint; this alpha is the
				// mask that the next SRC_IN draw uses.
				canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(bmp, rect, rect, paint); // Draw bitmap in rrect
				// A second ARGB_8888 bitmap holds the border: the 8 px stroke on the same inset
				// rect is drawn first and the masked photo goes on top, so the photo covers the
				// inner half of the stroke and about 4 px of border stays visible outside it.
				Bitmap bb = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				Canvas c2 = new Canvas(bb);
				c2.drawRoundRect(rectF3, cornerRadius, cornerRadius, borderPaint);
				c2.drawBitmap(borderBitmap, 0, 0, null);
				effectShapeView.setImageBitmap(bb);
			} else if (i == 8)//CIRCLE
			{

				// The radius fits the shorter side: for 320x240 it is 120, the photo disk has
				// radius 113, and the 5 px ring spans 112.5 to 117.5, overlapping the photo edge
				// slightly.
				int radius = Math.min((width / 2), (height / 2));
				Paint imagePaint = new Paint();
				imagePaint.setAntiAlias(true);
				imagePaint.setColor(strokeColor);
				imagePaint.setStyle(Paint.Style.STROKE);
				imagePaint.setStrokeWidth(5);
				Canvas canvas = new Canvas(borderBitmap);
				BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP,
						Shader.TileMode.CLAMP);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setShader(shader);
				canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2,
						radius - 7, paint);

				canvas.drawCircle(width / 2, height / 2, radius - 5, imagePaint);

				circleShapeView.setImageBitmap(borderBitmap);
			} else if (i == 9)/*'Diamond'*/
			{

				Canvas canvas = new Canvas(borderBitmap);
				canvas.drawARGB(0, 0, 0, 0);

				// Diamond with its points at the midpoint of each side of the 320 grid, and path2
				// about 5 px inside. This and the remaining shapes use plain clipping instead of
				// SRC_IN: they fill the outer clip with strokeColor, then draw the photo inside
				// the inner clip.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(5, 160);
				path.lineTo(0, 160);
				path2.lineTo(160, 315);
				path.lineTo(160, 320);
				path2.lineTo(315, 160);
				path.lineTo(320, 160);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);
				canvas.clipPath(path);
				canvas.drawColor(strokeColor);
				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), null);

				diamondShapeView.setImageBitmap(borderBitmap);
			} else if (i == 10)/* pentagon */
			{
				Canvas canvas = new Canvas(borderBitmap);
				// Pentagon with its apex at (160, 0), shoulders at y 120, and a base from x 100 to
				// 220 along y 320.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(5, 120);
				path.lineTo(0, 120);
				path2.lineTo(100, 315);
				path.lineTo(100, 320);
				path2.lineTo(220, 315);
				path.lineTo(220, 320);
				path2.lineTo(315, 120);
				path.lineTo(320, 120);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);
				canvas.clipPath(path);
				canvas.drawColor(strokeColor);
				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), null);

				iconBolt.setImageBitmap(borderBitmap);

			} else if (i == 11)/* octagon */
			{
				Canvas canvas = new Canvas(borderBitmap);
				// Octagon with its corners cut 80 px in from each edge of the 320 grid.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(240, 5);
				path.moveTo(240, 0);
				path2.lineTo(80, 5);
				path.lineTo(80, 0);
				path2.lineTo(5, 80);
				path.lineTo(0, 80);

				path2.lineTo(5, 240);
				path.lineTo(0, 240);
				path2.lineTo(80, 315);
				path.lineTo(80, 320);
				path2.lineTo(240, 315);
				path.lineTo(240, 320);
				path2.lineTo(315, 240);
				path.lineTo(320, 240);
				path2.lineTo(315, 80);
				path.lineTo(320, 80);
				path2.lineTo(240, 5);
				path.lineTo(240, 0);
				canvas.clipPath(path);
				canvas.drawColor(strokeColor);
				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), null);

				iconCrown.setImageBitmap(borderBitmap);
			} else if (i == 12)/*'arrow'*/
			{
				Canvas canvas = new Canvas(borderBitmap);
				// Triangle with a notch: between the two bottom corners the outline goes back up
				// to (160, 240), which gives an arrowhead.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(5, 315);
				path.lineTo(0, 320);
				path2.lineTo(160, 235);
				path.lineTo(160, 240); //arrow
				path2.lineTo(315, 315);
				path.lineTo(320, 320);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);
				canvas.clipPath(path);
				canvas.drawColor(strokeColor);
				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), null);

				arrowShapeView.setImageBitmap(borderBitmap);
			}


		}
		return bmp;

	}

	/**
	 * Returns a new ARGB_8888 copy of src, also stored in filteredBitmap, with a blurred
	 * borderColor band along all four edges.
	 */
	private Bitmap createVignette(Bitmap src)
	{
		filteredBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Canvas mCanvas = new Canvas(filteredBitmap);
		mCanvas.drawARGB(0, 0, 0, 0);
		paint.setStyle(Paint.Style.STROKE);
		// An 80 px stroke centered on the edges reaches 40 px inside the image. OUTER draws only
		// the blur halo outside the stroke, and part of that halo falls inward beyond the 40 px
		// band.
		paint.setStrokeWidth(80);
		paint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.OUTER));
		paint.setColor(borderColor);

		// inner and outer trace the same rectangle along the bitmap edges; they differ only in the
		// paint used to draw them.
		Path inner = new Path();
		inner.moveTo(0, 0);
		inner.lineTo(0, src.getHeight());
		inner.lineTo(src.getWidth(), src.getHeight());
		inner.lineTo(src.getWidth(), 0);
		inner.close();

		Path outer = new Path();
		outer.moveTo(0, 0);
		outer.lineTo(0, src.getHeight());
		outer.lineTo(src.getWidth(), src.getHeight());
		outer.lineTo(src.getWidth(), 0);
		outer.close();

		Paint paint1 = new Paint();
		paint1.setAntiAlias(true);
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setStrokeWidth(80);
		paint1.setColor(borderColor);
		// INNER blurs within the stroke band itself, so the two passes together fade borderColor
		// from the edge toward the center.
		paint1.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.INNER));

		// The photo is drawn first so that both blurred strokes land on top of it.
		mCanvas.drawBitmap(src, 0, 0, null);
		mCanvas.drawPath(inner, paint);
		mCanvas.drawPath(outer, paint1);
		return filteredBitmap;
	}
}
