/*
 * Turns the photo stored at imagePath into a shaped or bordered preview. On every call,
 * updatePreview decodes the file again and picks a shape from pendingAction: an oval, a circle, a
 * polygon or a heart outline. It draws the photo through that shape into a new bitmap, shows it in
 * previewImage2 and invalidates the icon view tied to that shape. A border is added only when
 * borderToggle's text matches toggleOnText, and its colour comes from the shared static
 * strokeColor. captureView and addOutline are standalone helpers that render a view or a bitmap
 * into a new ARGB_8888 bitmap.
 */
package galsavio.edit_photo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

public class MainActivity extends Activity implements 
										SharedPreferences.OnSharedPreferenceChangeListener{
	
		/**
		 * Shared by every instance because it is static; -1 is the ARGB int with every bit set,
		 * which Paint.setColor treats as opaque white. Used both for stroked borders and for the
		 * solid fill that shows around a clipped shape.
		 */
		static int strokeColor = -1;
		/**
		 * Reassigned by every updatePreview branch from a fresh decode of imagePath, so no edit
		 * carries over from one call to the next.
		 */
		Bitmap originalBitmap;
		Animation hideAnimation;
		/**
		 * Holds the output of the current shape; branch 8 does not assign it, so there it keeps
		 * the previous branch's result.
		 */
		Bitmap filteredBitmap;
		ToggleButton borderToggle;
		ImageView frameShapeView;
		ImageView iconStar;
		ImageView iconCloud;
		ImageView heartShapeView;
		ImageView iconSquare;
		ImageView iconCircle;
		ImageView iconBolt;
		ImageView hexagonShapeView;
		ImageView circleShapeView;
		ImageView diamondShapeView;
		ImageView arrowShapeView;
		ImageView iconCrown;
		ImageView effectShapeView;
		LinearLayout optionsLayout;
		ImageView previewImage2;
		/**
		 * Decoded anew on every updatePreview call, so it must name a readable image file each
		 * time.
		 */
		String imagePath;
		/**
		 * Used as the drawn rectangle size in the heart branch and the final branch, in place of
		 * the photo's own size.
		 */
		private int screenWidth;
		private int screenHeight;
		final int configB;
		final int configD;
		final int configF;
		/**
		 * Passed unchanged to makeRoundedBitmap in branch 8.
		 */
		private float effectStrength;
		/**
		 * Selects the branch in updatePreview: 1 to 12 pick a shape, and any other value falls
		 * through to the final arrow-like outline.
		 */
		int pendingAction;
		/**
		 * Compared with equals against borderToggle's current text; a border is drawn only when
		 * they match, so a null here turns every border off.
		 */
		String toggleOnText ;

	/**
	 * Renders a view's current drawing into a same-sized ARGB_8888 bitmap; returns null for a null
	 * view or when bitmap creation throws.
	 */
	public Bitmap captureView(View view) {
		//bitmap to return
		Bitmap screenshot = null;
		
		//check view param
		if (view != null) {
			// A view not yet laid out has width or height 0, which makes Bitmap.createBitmap throw
			// IllegalArgumentException; that lands in the catch below and the method returns null.
			try {
				//create a bitmap with same width and height as view
				screenshot = Bitmap.createBitmap(view.getWidth(), 
													view.getHeight(), 
													Bitmap.Config.ARGB_8888);	
				//create a canvas
				Canvas c = new Canvas(screenshot);
				//draw into bitmap
				view.draw(c);
			}
			catch (Exception e) {
				// Only logs. If view.draw threw after the bitmap was created, the partly drawn
				// bitmap is still returned.
				Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
			}
		}
		
		//run garbage collector to free up memory
		System.gc();
		
		//return bitmap
		return screenshot;
	}
	
	/**
	 * In the clip-based branches the border comes from filling the outer shape's clip with
	 * strokeColor, then intersecting the clip with a copy of the shape about 5 pixels further in,
	 * so the photo covers only the inner shape and a coloured band remains. Every polygon and
	 * heart outline uses fixed coordinates from 0 to 320 that do not scale with the bitmap: on a
	 * 1000x1000 photo only the top-left 320x320 area is kept.
	 */
	public void updatePreview()
	{
		if(pendingAction == 1)
		{
			
			// The options panel is hidden before drawing so it does not cover the preview;
			// hideAnimation is attached to the layout as its visibility changes.
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			 // BitmapFactory.decodeFile returns null when the file is missing or cannot be
			 // decoded, and the copy call on the next line then throws NullPointerException.
			 originalBitmap = BitmapFactory.decodeFile(imagePath);
			 // The copy is made mutable because a Canvas can only draw into a mutable bitmap; the
			 // decoded original is left untouched.
			 filteredBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
			 Paint paint;
			 paint = new Paint();
			 paint.setColor(strokeColor);
			 paint.setStyle(Paint.Style.STROKE);
			 // The 8-pixel stroke is centred on the rectangle's edge, so about 4 pixels fall
			 // outside the bitmap and a 4-pixel frame stays visible.
			 paint.setStrokeWidth(8);
			 Canvas cnvs = new Canvas(filteredBitmap);
			 
			 // The frame is the only change in this branch, so with the border off the preview is
			 // a plain copy of the photo.
			 if(borderToggle.getText().equals(toggleOnText))
			 cnvs.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
			 previewImage2.setImageBitmap(filteredBitmap);
			frameShapeView.invalidate();
		}
		else if(pendingAction == 2)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
						 
			 originalBitmap = BitmapFactory.decodeFile(imagePath);
							 
			 // Vertical ellipse inset by width/8 on each side. For an 800x600 photo, integer
			 // division gives 100, so the oval runs from x=100 to 700 and from y=0 to 600.
			 int targetWidth = originalBitmap.getWidth();
			 int targetHeight = originalBitmap.getHeight();

			 // Create a new bitmap with the same dimensions
			 filteredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
			 	
			 // Create a canvas to draw onto the new bitmap
			 Canvas canvas = new Canvas(filteredBitmap);			
			 Paint paint = new Paint();
			 // The BitmapShader paints the photo at its own pixel positions, so filling the oval
			 // shows exactly the photo pixels inside it and leaves the rest of the new bitmap as
			 // created.
			 paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			 paint.setAntiAlias(true);
			  
			 // Draw a oval shape       
			 Path path = new Path();
			 path.addOval(new RectF(targetWidth/8, 0, targetWidth - targetWidth/8, targetHeight), Path.Direction.CW);
			 canvas.drawPath(path, paint);
			 
				 if(borderToggle.getText().equals(toggleOnText))
				 {  
					 Paint paint2 = new Paint();
					 paint2.setAntiAlias(true);
					 paint2.setStyle(Paint.Style.STROKE);
					 paint2.setStrokeWidth(5);
					 paint2.setColor(strokeColor);
					 Path path2 = new Path();
					 // Inset 3 pixels at top and bottom so that the 5-pixel stroke, centred on the
					 // path, stays inside the bitmap; at the sides it shares the x bounds of the
					 // filled oval.
					 path2.addOval(new RectF(targetWidth/8,3, targetWidth - targetWidth/8, targetHeight-3), Path.Direction.CW);
					 canvas.drawPath(path2, paint2);
				 }
				 
			 previewImage2.setImageBitmap(filteredBitmap);
			 iconStar.invalidate();
			 
		}
		else if(pendingAction == 3)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			 originalBitmap = BitmapFactory.decodeFile(imagePath);
			 
			 int targetWidth = originalBitmap.getWidth();
			 int targetHeight = originalBitmap.getHeight();

			 // Create a new bitmap with the same dimensions
			 filteredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
			  	
			 // Create a canvas to draw onto the new bitmap
			 Canvas canvas = new Canvas(filteredBitmap);
			 
			 Paint paint = new Paint();
			 paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

			 paint.setAntiAlias(true);
			 Path path2 = new Path();  
			 Path path = new Path();
			 // Horizontal mirror of branch 2: the oval spans the full width and is inset height/8
			 // at top and bottom; a 600-pixel-tall photo gives y from 75 to 525.
			 path.addOval(new RectF(0, targetHeight/8, targetWidth , targetHeight - targetHeight/8), Path.Direction.CW);
			 canvas.drawPath(path, paint);
				 
				 if(borderToggle.getText().equals(toggleOnText))
				 {  
					 Paint paint2 = new Paint();
					 paint2.setAntiAlias(true);
					 paint2.setStyle(Paint.Style.STROKE);
					 paint2.setStrokeWidth(5);
					 paint2.setColor(strokeColor);
					 // An x inset of 3 keeps the 5-pixel stroke inside the bitmap at both ends;
					 // path2 is created above this block but only filled here.
					 path2.addOval(new RectF(3, targetHeight/8, targetWidth - 3, targetHeight - targetHeight/8), Path.Direction.CW);
					 canvas.drawPath(path2, paint2);
				 }
				 
			 previewImage2.setImageBitmap(filteredBitmap);
			 iconCloud.invalidate();
		}
		else if(pendingAction == 4)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
	
			 originalBitmap = BitmapFactory.decodeFile(imagePath);
			    
			 // Create a new bitmap with the same dimensions
			 filteredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
		  				
			 // Create a canvas to draw onto the new bitmap
			 Canvas canvas = new Canvas(filteredBitmap);		
			 
			 // Create the shape
			 Path heart = new Path();
			 // Heart outline made of ten cubic curves that start and end at the top notch
			 // (160,64), spanning x 0 to 320 and y about 5 to 300.
			 heart.moveTo(160, 64);

			 heart.cubicTo(120, 5, 95, 5, 60, 15);
			 heart.cubicTo(32, 28, 16, 48, 8, 72);
			 heart.cubicTo(0, 96, 5, 120, 5, 120);
			 heart.cubicTo(13, 160, 85, 225, 115, 245);
			 heart.cubicTo(135, 265, 152, 285, 160, 300);
			 heart.cubicTo(168, 285, 185, 265, 205, 245);
			 heart.cubicTo(235, 225, 307, 160, 315, 120);
			 heart.cubicTo(315, 120, 320, 96, 312, 72);
			 heart.cubicTo(304, 48, 288, 28, 260, 15);
			 heart.cubicTo(225, 5, 200, 5, 160, 64);

			// Set properties for heart clip area
			 canvas.clipPath(heart);
			 // clipPath above intersects the canvas clip with the heart, so everything drawn after
			 // it lands only inside the heart.
			 BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			 Paint paint = new Paint();
			 paint.setAntiAlias(true);
			 paint.setShader(shader);
			    
				// The border block must run before the photo is drawn: it paints the colour first
				// and then narrows the clip, so the single drawBitmap below lands only inside the
				// inner outline.
				if(borderToggle.getText().equals(toggleOnText))
				 {
					 Path heartBorder = new Path();
					 // heartBorder is the heart pulled about 5 pixels inward, so the band between
					 // the two outlines becomes the border.
					 heartBorder.moveTo(160, 74);
				
					 heartBorder.cubicTo(120, 10, 95, 10, 60, 20);
					 heartBorder.cubicTo(32, 33, 16, 53, 13, 72);
					 heartBorder.cubicTo(5, 96, 10, 120, 10, 120);
					 heartBorder.cubicTo(18, 160, 85, 220, 115, 240);
					 heartBorder.cubicTo(135, 260, 152, 280, 160, 295);
				
					 heartBorder.cubicTo(163, 285, 180, 265, 200, 245);
					 heartBorder.cubicTo(230, 225, 302, 160, 310, 120);
					 heartBorder.cubicTo(310, 120, 315, 96, 307, 72);
					 heartBorder.cubicTo(299, 48, 288, 33, 260, 20);
					 heartBorder.cubicTo(225, 10, 200, 10, 160, 74);
				
					 // drawColor fills the whole current clip, the outer heart, with strokeColor;
					 // once the next clipPath intersects it with heartBorder, the colour remains
					 // only in the band.
					 canvas.drawColor(strokeColor);
					 canvas.clipPath(heartBorder);
				 }
		     
			    // Draw the proper section inset from the border
				 canvas.drawBitmap(originalBitmap, new Rect(0,0,screenWidth,screenHeight), new Rect(0,0,screenWidth,screenHeight), paint);
				 
			 // The draw above uses screenWidth by screenHeight for both its source and destination
			 // rectangles, so the photo is copied at 1:1 scale whatever those fields hold.
			 previewImage2.setImageBitmap(filteredBitmap);
			 heartShapeView.invalidate();
			}
		else if(pendingAction == 5)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			 
			// Always ARGB_8888 here, unlike branches 2, 3 and 9, which reuse the photo's config,
			// so areas outside the clip stay transparent.
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(filteredBitmap);
			int targetWidth = originalBitmap.getWidth();
			int targetHeight = originalBitmap.getHeight();
			 
				    Path rPath = new Path();
				    // Twelve-vertex six-pointed star with outer points at (160,0), (0,80),
				    // (0,240), (160,320), (320,240) and (320,80), and inner corners between them.
				    rPath.moveTo(160, 0);	    	    
				    rPath.lineTo(100, 80);	    
				    rPath.lineTo(0, 80);
				    
				    rPath.lineTo(50, 160);
				    
				    rPath.lineTo(0, 240);
				    rPath.lineTo(100, 240);
				    
				    rPath.lineTo(160, 320);
				    
				    rPath.lineTo(220, 240);
				    rPath.lineTo(320, 240);
				    
				    rPath.lineTo(270, 160);
				    rPath.lineTo(320, 80);
				    rPath.lineTo(220, 80);
				   
				    rPath.lineTo(160, 0);
				    
				    BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setShader(shader);
				    
				    // Unlike branches 4 and 10 to 12, the photo is drawn before the border logic,
				    // so the border block has to paint it again.
				    canvas.clipPath(rPath);
				    canvas.drawBitmap(originalBitmap, new Rect(0,0,targetWidth,targetHeight), 
									new Rect(0,0,targetWidth,targetHeight), paint);
					
				    
					// drawColor covers the photo already inside the star with solid strokeColor,
					// the clip narrows to star2 about 5 pixels in, and the photo is drawn again
					// with SRC_IN. Because the destination there is opaque colour, SRC_IN outputs
					// the photo pixels, and only the outer band keeps the colour.
					if(borderToggle.getText().equals(toggleOnText))
					 {
					 Path star2 = new Path();
					 star2.moveTo(160, 5);	    	    
					 star2.lineTo(105, 85);	    
					 star2.lineTo(5, 85);
					    
					 star2.lineTo(55, 160);
					    
					 star2.lineTo(5, 235);
					 star2.lineTo(100, 235);
					    
					 star2.lineTo(160, 315);
					    
					 star2.lineTo(215, 235);
					 star2.lineTo(315, 235);
					    
					 star2.lineTo(265, 160);
					 star2.lineTo(315, 85);
					 star2.lineTo(220, 85);
					   
					 star2.lineTo(160, 5);
					 Paint p2 = new Paint();
					 p2.setAntiAlias(true);
					 canvas.drawARGB(0, 0, 0, 0);
					 p2.setStyle(Paint.Style.FILL);
					 p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					 canvas.drawColor(strokeColor);
					 canvas.clipPath(star2);
					 canvas.drawBitmap(originalBitmap, new Rect(0,0,targetWidth,targetHeight), 
								new Rect(0,0,targetWidth,targetHeight), p2);
					 }

			previewImage2.setImageBitmap(filteredBitmap);
			iconSquare.invalidate();
		}
		else if(pendingAction == 6)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(filteredBitmap);
			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();
			// Create the shape
			 Path triangle = new Path();
			 // Triangle with its apex at (160,0) and its base along y=320 from x=0 to 320.
			 triangle.moveTo(160, 0);

			 triangle.lineTo(0, 320);
			 triangle.lineTo(320, 320);

			 triangle.lineTo(160, 0);
			 
			 BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			 Paint paint = new Paint();
			 paint.setAntiAlias(true);
			 paint.setShader(shader);
			    
			 canvas.clipPath(triangle);
			 
			 canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), paint);
			 // Same repaint sequence as branch 5, with triangle2 inset about 5 pixels.
			 if(borderToggle.getText().equals(toggleOnText))
			 {
			 Path triangle2 = new Path();
			 triangle2.moveTo(160, 5);

			 triangle2.lineTo(5, 315);
			 triangle2.lineTo(315, 315);

			 triangle2.lineTo(160, 5);
		       
			    Paint p2 = new Paint();
			    p2.setAntiAlias(true);
			    canvas.drawARGB(0, 0, 0, 0);
			    p2.setStyle(Paint.Style.FILL);
			    p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			    canvas.drawColor(strokeColor);
			    canvas.clipPath(triangle2);
			    canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), p2);
				 }
				   
			 previewImage2.setImageBitmap(filteredBitmap);
			 iconCircle.invalidate();
		}
		
		else if(pendingAction == 7)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(filteredBitmap);
			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();
			canvas.drawARGB(0, 0, 0, 0);
			
			 // photo and image both refer to the same decoded bitmap; neither is a copy.
			 Bitmap photo = originalBitmap;
			 Bitmap image = photo;

			// Create the shape
			 Path hept = new Path();
			 // Six-vertex hexagon with points at top (160,0) and bottom (160,320) and vertical
			 // sides at x=0 and x=320.
			 hept.moveTo(160, 0);

			 hept.lineTo(0, 80);
			 hept.lineTo(0, 240);
			 hept.lineTo(160, 320);
			 hept.lineTo(320, 240);
			 hept.lineTo(320, 80);

			 hept.lineTo(160, 0);
			 
			 BitmapShader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			 Paint paint = new Paint();
			 paint.setAntiAlias(true);
			 paint.setShader(shader);
			    
			 canvas.clipPath(hept);
			 
			 canvas.drawBitmap(image, new Rect(0,0,image.getWidth(),image.getHeight()), new Rect(0,0,image.getWidth(),image.getHeight()), paint);

		           // hept2 is built on every call, even though only the border block below reads
		           // it.
		           Path hept2 = new Path();
				   hept2.moveTo(160, 5);

				
				   hept2.lineTo(5, 80);
				   hept2.lineTo(5, 240);
				   hept2.lineTo(160, 315);
				   hept2.lineTo(315, 240);
				   hept2.lineTo(315, 80);

				   hept2.lineTo(160, 5);
				
				   // Same repaint sequence as branch 5: fill with colour, narrow to hept2, then
				   // redraw with SRC_IN.
				   if(borderToggle.getText().equals(toggleOnText))
					 {
			            Paint p2 = new Paint();
							p2.setAntiAlias(true);
							p2.setStyle(Paint.Style.FILL);
							p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
							canvas.drawColor(strokeColor);
							canvas.clipPath(hept2);
							canvas.drawBitmap(photo, new Rect(0,0,w,h), new Rect(0,0,w,h), p2);
					 }
							
			 previewImage2.setImageBitmap(filteredBitmap);
			 iconBolt.invalidate();
		}
		else if(pendingAction == 8)
		{
				// This branch leaves the options panel as it is and shows whatever
				// makeRoundedBitmap returns for the fresh decode and effectStrength.
				originalBitmap = BitmapFactory.decodeFile(imagePath);
								 
				Bitmap originalBitmap2 = makeRoundedBitmap(originalBitmap, effectStrength);
		        previewImage2.setImageBitmap(originalBitmap2);			                  	
		     
				hexagonShapeView.invalidate();
		}	
		
		else if(pendingAction == 9)
		{
			
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			 
			int targetWidth = originalBitmap.getWidth(); 
			int targetHeight = originalBitmap.getHeight(); 
			
			// Keeps the photo disc 7 pixels inside the shorter half-side.
			int margin = 7;
			
			// The smaller half-side is used so the circle fits both dimensions: an 800x600 photo
			// gives targetHalf 300, so the disc centred at (400,300) has radius 293.
			int targetHalf = Math.min(targetWidth/2, targetHeight/2);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					originalBitmap.getConfig());
				 	
			// Create a canvas to draw onto the new bitmap
			Canvas canvas = new Canvas(filteredBitmap);			

			BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(shader);
			 
		       // Draw the proper section inset from the border
			canvas.drawCircle(originalBitmap.getWidth()/2, originalBitmap.getHeight()/2, targetHalf-margin, paint);
			if(borderToggle.getText().equals(toggleOnText))
			{
			Paint paint2 = new Paint();
			paint2.setAntiAlias(true);
			paint2.setColor(strokeColor);
			paint2.setStyle(Paint.Style.STROKE);
			paint2.setStrokeWidth(5);
			// A radius of targetHalf-5 with a 5-pixel stroke covers radii 292.5 to 297.5 in the
			// 800x600 example, overlapping the disc's edge at 293 by half a pixel so no gap shows.
			canvas.drawCircle(targetWidth/2 ,targetHeight/2, targetHalf-5, paint2);
			}
				
			previewImage2.setImageBitmap(filteredBitmap);
			circleShapeView.invalidate();
		}
		
		
		else if(pendingAction == 10)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(filteredBitmap);
			canvas.drawARGB(0, 0, 0, 0);
			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();


			// Create the shape
			Path diamond = new Path();
			// Diamond with its corners at the midpoints of the edges of a 320x320 square.
			diamond.moveTo(160, 0);

			diamond.lineTo(0, 160);
			diamond.lineTo(160, 320);

			diamond.lineTo(320, 160);

			diamond.lineTo(160, 0);
	   
			// The clip is set before the border so drawColor fills only the diamond; diamond2, 5
			// pixels in, then narrows the clip for the photo.
			canvas.clipPath(diamond);
			if(borderToggle.getText().equals(toggleOnText))
			 {
			Path diamond2 = new Path();
			diamond2.moveTo(160, 5);

			diamond2.lineTo(5, 160);
			diamond2.lineTo(160, 315);

			diamond2.lineTo(315, 160);

			diamond2.lineTo(160, 5);

				 canvas.drawColor(strokeColor);
				canvas.clipPath(diamond2);

			}
			// With a null paint the photo is drawn without a shader or antialiasing settings, and
			// the clip alone decides its shape.
			canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), null);
			previewImage2.setImageBitmap(filteredBitmap);
			diamondShapeView.invalidate();
		
		}
		
		else if(pendingAction == 11)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(filteredBitmap);
			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();
			// Create the shape
			 Path triangle = new Path();
			 // Five-vertex outline: top point (160,0), corners at y=120 on both edges, and a flat
			 // bottom from x=100 to 220 at y=320.
			 triangle.moveTo(160, 0);

			 triangle.lineTo(0, 120);
			 triangle.lineTo(100, 320);
			 triangle.lineTo(220, 320);

			 triangle.lineTo(320, 120);

			 triangle.lineTo(160, 0);
		   
			 canvas.clipPath(triangle);
		// Each vertex of triangle2 moves 5 pixels inward, leaving a coloured band once the clip
		// narrows.
		if(borderToggle.getText().equals(toggleOnText))
				 {
				 Path triangle2 = new Path();
				 triangle2.moveTo(160, 5);

				 triangle2.lineTo(5, 120);
				 triangle2.lineTo(100, 315);
				 triangle2.lineTo(220, 315);

				 triangle2.lineTo(315, 120);

				 triangle2.lineTo(160, 5);
				
					canvas.drawColor(strokeColor);
					canvas.clipPath(triangle2);					   
				 }
				 canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), null);
					
				previewImage2.setImageBitmap(filteredBitmap);
				arrowShapeView.invalidate();
		}
		
		else if(pendingAction == 12)
		{
			
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(filteredBitmap);
			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();
			// Create the shape
			 Path triangle = new Path();
			 // Octagon made by cutting 80-pixel corners off the 320x320 square; the start point
			 // (240,0) is the right end of the top edge.
			 triangle.moveTo(240, 0);
			 triangle.lineTo(80, 0);
			 triangle.lineTo(0, 80);
			 triangle.lineTo(0, 240);
			 triangle.lineTo(80, 320);
			 triangle.lineTo(240, 320);
			 triangle.lineTo(320, 240);
			 triangle.lineTo(320, 80);
			 triangle.lineTo(240, 0);	    
		   
			 canvas.clipPath(triangle);
		// Same fill-then-narrow border as branches 10 and 11, with every octagon vertex moved 5
		// pixels inward.
		if(borderToggle.getText().equals(toggleOnText))
				 {
				 Path triangle2 = new Path();
				 triangle2.moveTo(240, 5);
				 triangle2.lineTo(80, 5);
				 triangle2.lineTo(5, 80);
				 triangle2.lineTo(5, 240);
				 triangle2.lineTo(80, 315);
				 triangle2.lineTo(240, 315);
				 triangle2.lineTo(315, 240);
				 triangle2.lineTo(315, 80);
				 triangle2.lineTo(240, 5);
			        canvas.drawColor(strokeColor);
				    canvas.clipPath(triangle2);
					 }
				 canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), null);

				previewImage2.setImageBitmap(filteredBitmap);
				iconCrown.invalidate();
		}
		
		
		else
		{
			// Reached for any pendingAction outside 1 to 12, including 0 and negative values.
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
		
			Canvas canvas = new Canvas(filteredBitmap);
			    // Create the shape
			    Path rPath = new Path();
			    // Arrowhead outline: tip at (160,0), outer corners at (0,320) and (320,320), with
			    // a notch rising to (160,240) between them.
			    rPath.moveTo(160, 0);
			    rPath.lineTo(0, 320);
			    rPath.lineTo(160, 240);
			    rPath.lineTo(320, 320);
			    rPath.lineTo(160, 0);
			    canvas.clipPath(rPath);
			 
				  
					 if(borderToggle.getText().equals(toggleOnText))
					 {
					Path star2 = new Path();
					star2.moveTo(160, 5);
					 star2.lineTo(5, 315);
					 star2.lineTo(160, 235);
					 star2.lineTo(315, 315);
					 star2.lineTo(160, 5);
					
					 canvas.drawColor(strokeColor);
					 canvas.clipPath(star2);
					 } 
					   
					// As in the heart branch, a screenWidth by screenHeight rectangle is copied
					// 1:1 rather than the photo's own bounds.
					canvas.drawBitmap(originalBitmap, new Rect(0,0,screenWidth,screenHeight), new Rect(0,0,screenWidth,screenHeight), null);

				previewImage2.setImageBitmap(filteredBitmap);
				effectShapeView.invalidate(); 
			}
		
		}


	
	/**
	 * Returns a mutable ARGB_8888 copy with a white stroked rectangle along its edges; the bitmap
	 * passed in is not drawn on. The parameter shadows the field of the same name, so the field is
	 * not read here.
	 */
	private Bitmap addOutline(Bitmap originalBitmap)
	{
		Bitmap outputBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(outputBitmap);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.WHITE);
		// The 2-pixel stroke is centred on the edge, so about 1 pixel of it is visible inside the
		// bitmap.
		canvas.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
		
		return outputBitmap;
	}
}
