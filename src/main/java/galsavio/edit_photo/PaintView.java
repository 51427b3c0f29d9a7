/*
 * Turns touches into a static list of stamps and draws them as bitmaps, along with a blinking red
 * ring at the last touch point. onTouchEvent records the point and toggles the ring; while
 * MainActivity.brushActive is set it appends a stamp every eighth event, and otherwise it empties
 * the list. onDraw then draws the ring and each stamp, choosing one of eight bitmap arrays by the
 * stamp's type and an entry by its bitmapIndex. The list and the ring flag are both static, so
 * every instance shares them.
 */
package galsavio.edit_photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.kurd.Camera.R;

import java.util.ArrayList;

/**
 * View that draws a red touch indicator and semi-transparent stamp bitmaps collected from touches
 * while MainActivity.brushActive is set.
 */
public class PaintView extends View{

	 /**
	  * Static, so the stamps outlive a recreated view and are shared with any other instance;
	  * clearCanvas and both brush-off paths empty it.
	  */
	 static ArrayList<Stamp> stamps = new ArrayList<Stamp>();
	 /**
	  * Eight lookup tables of eight bitmaps each; a stamp's bitmapIndex must stay within 0–7 for
	  * any of them.
	  */
	 Bitmap [] type2Bitmaps,type8Bitmaps,type3Bitmaps,type4Bitmaps,type5Bitmaps,type6Bitmaps,type7Bitmaps,type1Bitmaps;
	 Context context;
	 /**
	  * Static like stamps, so toggling it in one instance affects all of them; it flips on each
	  * brush touch event and is forced off on ACTION_UP.
	  */
	 static boolean showIndicator=false;
	 private float touchX, touchY;//the point we last touched
	 Paint circlePaint,stampPaint ;
	 /**
	  * Counts touch events while the brush is on and is never reset, so the every-eighth rule runs
	  * across gestures; four events in one gesture and four in the next give one stamp.
	  */
	 private int touchCount =0;
	 
	 /**
	  * Makes 64 decode calls up front, so construction costs memory and time; height and width
	  * only seed the indicator's starting point.
	  */
	 public PaintView(Context context,int height,int width) {
	    super(context);
	    this.context = context;
	    
	    type1Bitmaps = new Bitmap[8];
	    type5Bitmaps = new Bitmap[8];
	    type4Bitmaps = new Bitmap[8];
	    type6Bitmaps  = new Bitmap[8];
	    type3Bitmaps  = new Bitmap[8];
	    type8Bitmaps  = new Bitmap[8];
	    type7Bitmaps  = new Bitmap[8];
	    type2Bitmaps = new Bitmap[8];
	    
	    type1Bitmaps[0] = BitmapFactory.decodeResource(getResources(),R.drawable.type_11);
	    type1Bitmaps[1] = BitmapFactory.decodeResource(getResources(),R.drawable.type_12);
	    type1Bitmaps[2] = BitmapFactory.decodeResource(getResources(),R.drawable.type_13);
	    type1Bitmaps[3] = BitmapFactory.decodeResource(getResources(),R.drawable.type_14);
	    type1Bitmaps[4] = BitmapFactory.decodeResource(getResources(),R.drawable.type_15);
	    type1Bitmaps[5] = BitmapFactory.decodeResource(getResources(),R.drawable.type_16);
	    type1Bitmaps[6] = BitmapFactory.decodeResource(getResources(),R.drawable.type_17);
	    type1Bitmaps[7] = BitmapFactory.decodeResource(getResources(),R.drawable.type_18);
	    
	    type5Bitmaps[0] = BitmapFactory.decodeResource(getResources(),R.drawable.type_51);
	    type5Bitmaps[1] = BitmapFactory.decodeResource(getResources(),R.drawable.type_52);
	    type5Bitmaps[2] = BitmapFactory.decodeResource(getResources(),R.drawable.type_53);
	    type5Bitmaps[3] = BitmapFactory.decodeResource(getResources(),R.drawable.type_54);
	    type5Bitmaps[4] = BitmapFactory.decodeResource(getResources(),R.drawable.type_55);
	    type5Bitmaps[5] = BitmapFactory.decodeResource(getResources(),R.drawable.type_56);
	    type5Bitmaps[6] = BitmapFactory.decodeResource(getResources(),R.drawable.type_57);
	    // Slot 7 repeats type_51 so that indexes 0–7 are all filled; like the other repeats below,
	    // it is decoded again into a separate bitmap.
	    type5Bitmaps[7] = BitmapFactory.decodeResource(getResources(),R.drawable.type_51);
	    
	    type4Bitmaps[0] = BitmapFactory.decodeResource(getResources(),R.drawable.type_41);
	    type4Bitmaps[1] = BitmapFactory.decodeResource(getResources(),R.drawable.type_42);
	    type4Bitmaps[2] = BitmapFactory.decodeResource(getResources(),R.drawable.type_43);
	    type4Bitmaps[3] = BitmapFactory.decodeResource(getResources(),R.drawable.type_44);
	    type4Bitmaps[4] = BitmapFactory.decodeResource(getResources(),R.drawable.type_45);
	    type4Bitmaps[5] = BitmapFactory.decodeResource(getResources(),R.drawable.type_46);
	    type4Bitmaps[6] = BitmapFactory.decodeResource(getResources(),R.drawable.type_42);
	    type4Bitmaps[7] = BitmapFactory.decodeResource(getResources(),R.drawable.type_43);
	    
	    this.type6Bitmaps[0] = BitmapFactory.decodeResource(getResources(),R.drawable.type_61);
	    this.type6Bitmaps[1] = BitmapFactory.decodeResource(getResources(),R.drawable.type_62);
	    this.type6Bitmaps[2] = BitmapFactory.decodeResource(getResources(),R.drawable.type_63);
	    this.type6Bitmaps[3] = BitmapFactory.decodeResource(getResources(),R.drawable.type_64);
	    this.type6Bitmaps[4] = BitmapFactory.decodeResource(getResources(),R.drawable.type_65);
	    this.type6Bitmaps[5] = BitmapFactory.decodeResource(getResources(),R.drawable.type_66);
	    this.type6Bitmaps[6] = BitmapFactory.decodeResource(getResources(),R.drawable.type_61);
	    this.type6Bitmaps[7] = BitmapFactory.decodeResource(getResources(),R.drawable.type_63);
	    
	    type3Bitmaps[0] = BitmapFactory.decodeResource(getResources(),R.drawable.type_31);
	    type3Bitmaps[1] = BitmapFactory.decodeResource(getResources(),R.drawable.type_32);
	    type3Bitmaps[2] = BitmapFactory.decodeResource(getResources(),R.drawable.type_33);
	    type3Bitmaps[3] = BitmapFactory.decodeResource(getResources(),R.drawable.type_34);
	    type3Bitmaps[4] = BitmapFactory.decodeResource(getResources(),R.drawable.type_35);
	    type3Bitmaps[5] = BitmapFactory.decodeResource(getResources(),R.drawable.type_31);
	    type3Bitmaps[6] = BitmapFactory.decodeResource(getResources(),R.drawable.type_33);
	    type3Bitmaps[7] = BitmapFactory.decodeResource(getResources(),R.drawable.type_34);
	    
	    type8Bitmaps[0] = BitmapFactory.decodeResource(getResources(),R.drawable.type_81);
	    type8Bitmaps[1] = BitmapFactory.decodeResource(getResources(),R.drawable.type_82);
	    type8Bitmaps[2] = BitmapFactory.decodeResource(getResources(),R.drawable.type_83);
	    type8Bitmaps[3] = BitmapFactory.decodeResource(getResources(),R.drawable.type_84);
	    type8Bitmaps[4] = BitmapFactory.decodeResource(getResources(),R.drawable.type_85);
	    type8Bitmaps[5] = BitmapFactory.decodeResource(getResources(),R.drawable.type_81);
	    type8Bitmaps[6] = BitmapFactory.decodeResource(getResources(),R.drawable.type_83);
	    type8Bitmaps[7] = BitmapFactory.decodeResource(getResources(),R.drawable.type_84);
	    
	    type7Bitmaps[0] = BitmapFactory.decodeResource(getResources(),R.drawable.type_71);
	    type7Bitmaps[1] = BitmapFactory.decodeResource(getResources(),R.drawable.type_72);
	    type7Bitmaps[2] = BitmapFactory.decodeResource(getResources(),R.drawable.type_73);
	    type7Bitmaps[3] = BitmapFactory.decodeResource(getResources(),R.drawable.type_74);
	    type7Bitmaps[4] = BitmapFactory.decodeResource(getResources(),R.drawable.type_75);
	    type7Bitmaps[5] = BitmapFactory.decodeResource(getResources(),R.drawable.type_71);
	    type7Bitmaps[6] = BitmapFactory.decodeResource(getResources(),R.drawable.type_72);
	    type7Bitmaps[7] = BitmapFactory.decodeResource(getResources(),R.drawable.type_73);
	    
	    type2Bitmaps[0] = BitmapFactory.decodeResource(getResources(),R.drawable.type_21);
	    type2Bitmaps[1] = BitmapFactory.decodeResource(getResources(),R.drawable.type_22);
	    type2Bitmaps[2] = BitmapFactory.decodeResource(getResources(),R.drawable.type_23);
	    type2Bitmaps[3] = BitmapFactory.decodeResource(getResources(),R.drawable.type_24);
	    type2Bitmaps[4] = BitmapFactory.decodeResource(getResources(),R.drawable.type_25);
	    type2Bitmaps[5] = BitmapFactory.decodeResource(getResources(),R.drawable.type_25);
	    type2Bitmaps[6] = BitmapFactory.decodeResource(getResources(),R.drawable.type_21);
	    type2Bitmaps[7] = BitmapFactory.decodeResource(getResources(),R.drawable.type_22);
	    
	    // Integer halves cast to float put the first indicator at the center; a width of 1081
	    // gives touchX 540.0.
	    touchX = width/2;
	    touchY = height/2;
		circlePaint = new Paint();
		circlePaint.setColor(Color.RED);
		circlePaint.setAntiAlias(true);
		// Stroke style draws the indicator as a 3-pixel ring rather than a filled disc.
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(3);
		// drawStamps sets alpha to 150 of 255 on this paint before each stamp, which is about 59%
		// opacity.
		stampPaint = new Paint();
		stampPaint.setAntiAlias(true);
	 }

	 @Override
	 protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    // The 20-pixel ring is drawn before the stamps, so a stamp under the touch point covers
	    // it.
	    if(showIndicator){
	    	canvas.drawCircle(touchX, touchY, 20, circlePaint);
	    }
	    
	    drawStamps(canvas);
	 }
	 
	 /**draws the collected stamps while the brush is active, otherwise discards them*/
	 private void drawStamps(Canvas canvas){
		 // The static MainActivity.brushActive is read at draw time, so its value when a frame is
		 // drawn decides between drawing the stamps and discarding them.
		 if(MainActivity.brushActive){
		 // Any exception, such as a bitmapIndex outside 0–7, lands in the catch below and skips
		 // every stamp after the failing one for this frame.
		 try{
			 for(int i=0;i<stamps.size();i++){
			 Stamp stamp = stamps.get(i);
			 stampPaint.setAlpha(150);
			 // Stamp types map to arrays out of name order: 1→type1, 2→type5, 3→type4, 4→type6,
			 // 5→type3, 6→type8, 7→type7, 8→type2. Types outside 1–8, 9 included, draw nothing.
			 if(stamp.type==1){
				 // The bitmap's top-left corner sits 10 pixels up and left of the stored point; a
				 // stamp at (100, 50) is drawn from (90, 40).
				 canvas.drawBitmap(type1Bitmaps[stamp.bitmapIndex],stamp.x-10, stamp.y-10, stampPaint);
			 }else if(stamp.type==2){
				 canvas.drawBitmap(type5Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
			 }else if(stamp.type==3){
				 canvas.drawBitmap(type4Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
			 }else if(stamp.type==4){
				 canvas.drawBitmap(type6Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
			 }else if(stamp.type==5){
				 canvas.drawBitmap(type3Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
			 }else if(stamp.type==6){
				 canvas.drawBitmap(type8Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
			 }else if(stamp.type==7){
				 canvas.drawBitmap(type7Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
			 }else if(stamp.type==8){
				 canvas.drawBitmap(type2Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
			 }else if(stamp.type==9){
				 switch(stamp.type){
					case 1: canvas.drawBitmap(type1Bitmaps[stamp.bitmapIndex],stamp.x-10, stamp.y-10, stampPaint);
							break;
					case 2: canvas.drawBitmap(type5Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
							break;
					case 3: canvas.drawBitmap(type4Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
							break;
					case 4: canvas.drawBitmap(type6Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
							break;
					case 5: canvas.drawBitmap(type3Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
							break;
					case 6: canvas.drawBitmap(type8Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
							break;
					case 7: canvas.drawBitmap(type7Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
							break;
					case 8: canvas.drawBitmap(type2Bitmaps[stamp.bitmapIndex], stamp.x-10, stamp.y-10, stampPaint);
							break;
				 }
			 }
			 }
		 }catch(Exception ex){
			 ex.printStackTrace();
		 }
		 }else{
			 // With the brush off, stamps are discarded during drawing, so turning it off
			 // erases them at the next redraw.
			 if(stamps.size()>0){
				 // Passing the list to its own removeAll removes every element, leaving it empty
				 // before the gc request.
				 stamps.removeAll(stamps);
				 System.gc();
			 }
		 }
	 }//end drawStamps
	 
	 /**
	  * Empties the shared stamp list and asks for a redraw, so the stamps vanish whatever the
	  * brush state is.
	  */
	 public void clearCanvas() {
		stamps.clear();
	    invalidate();
	 }
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
	    super.onTouchEvent(event);
	    // Every event's point is stored, ACTION_UP included, so the ring follows the latest finger
	    // position.
	    touchX = event.getX();
	    touchY = event.getY();
	    if(MainActivity.brushActive){
	    	// Flipping on each event rather than setting it makes the ring blink during a drag,
	    	// alternating between shown and hidden from its current state.
	    	showIndicator = !showIndicator;
	    	touchCount++;
	    	// touchCount starts at 0 and is incremented first, so the 8th, 16th, 24th event and so
	    	// on each add a stamp, thinning a drag to one stamp per eight events.
	    	if(touchCount%8==0){
	    		// Coordinates are truncated to int. The current MainActivity.brushType is passed
	    		// along with them.
	    		stamps.add(new Stamp((int)event.getX(), (int)event.getY(),MainActivity.brushType));
	    	}
	    }else{
	    	// With the brush off, any touch empties the shared list, so stamps from an earlier
	    	// brush session are lost.
	    	try{
	    		if(stamps.size()>0){
	    			stamps.removeAll(stamps);
	    		}
	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}
	    }
	    switch (event.getAction()) {
	    	// Only ACTION_UP is handled; it runs after the toggle above, so the ring is always
	    	// hidden when the finger lifts.
	    	case MotionEvent.ACTION_UP:
	    		showIndicator = false;
	    		break;
	    }
	    // The whole view is redrawn on every event, since both the ring and the stamp list may
	    // have changed.
	    invalidate();
	    // Returning true claims the gesture, so MOVE and UP events keep arriving here.
	    return true;
	 }
}
