/*
 * Builds the text tool of a photo editor screen. showTextDialog opens a dialog anchored to the top
 * of the screen, where typed text is previewed live in a chosen font and color. Its OK button
 * draws that text into a transparent bitmap and places it as a touch-movable ImageView over the
 * photo. The font choice travels as fontval, which the grid sets and both the preview watcher and
 * the renderer read. The color travels as the static selectedFrame, shared with the color picker.
 * clearCanvas empties the drawing surface and dims the controls that act on it.
 */
package galsavio.edit_photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kurd.Camera.R;

public class MainActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener{

	/**
	 * Static view references are shared by every instance and by any code in the package, so each
	 * one points at whatever view was last assigned to it.
	 */
	static RelativeLayout panelMain;
	static TextView leftToolLabel;
	static TextView middleToolLabel;
	static TextView infoLabel;
	static ImageView previewImage;
	static ImageView overlayImage;
	static ImageButton eraseButton;
	static RelativeLayout bottomPanel2;
	static LinearLayout toolPanel;

	// color used for the text being added
	static int selectedFrame = -1;

	/**
	 * Mode code shared through a static field; the OK handler sets it to 16 when a text overlay is
	 * placed.
	 */
	public static int currentMode = 0;

	/**
	 * One LayoutParams object reused for every text overlay; the OK handler rewrites its margins
	 * so that each new overlay covers the rectangle imageView occupies on screen.
	 */
	RelativeLayout.LayoutParams lpHELPER;

	/**
	 * When imageModified is false and originalBitmap exists, a new overlay's starting offset comes
	 * from the bitmap's size; in every other case it comes from imageView's size.
	 */
	boolean imageModified, ifSticker;
	Bitmap originalBitmap;

	/**
	 * The OK handler uses these to fade panelMain out and bottomPanel2 in, so they must already be
	 * loaded when OK is tapped.
	 */
	Animation fadeInAnim;
	Animation fadeOutAnim;
	Animation anim, animDown, animTOP;

	/**
	 * Items handed to FontListAdapter; the click handler treats grid position p as font number
	 * p+1.
	 */
	String[] arr;

	/**
	 * Container that receives every text overlay ImageView created by the OK handler.
	 */
	RelativeLayout canvasLayout2;

	/**
	 * Holds the last typeface loaded. The preview watcher, grid clicks and OK renderer all
	 * overwrite it, so it reflects the most recent fontval lookup.
	 */
	Typeface font1;

	ImageView imageView;

	protected Dialog dialog;
	private TextView previewtext;
	private ImageView imag;

	/**
	 * Size of each rendered text bitmap, and the frame against which the overlay margins are
	 * computed.
	 */
	private DrawingView canvasView;
	private int width;
	private int height;

	final int configC;
	final int configI;

	/**
	 * Reset to true on each showTextDialog call, then cleared after the first layout pass
	 * highlights grid child 0, so later passes leave the user's selection alone.
	 */
	private boolean check;
	/**
	 * Selected font number, 1 to 20; any value outside that range leaves font1 unchanged in every
	 * lookup chain.
	 */
	private int fontval;

	/**
	 * Despite its comment, the shown code uses this as the font grid position currently
	 * highlighted.
	 */
	public int currentTab;//for color tab


/**
 * Each call builds a fresh dialog with new listeners and resets fontval to 1 and check to true.
 * The font choice therefore starts over on every opening, while selectedFrame, being static,
 * carries over.
 */
void showTextDialog() {

		 anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
		 animDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
		 animTOP = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stickers_layout_up);

		check=true;
		fontval=1;
		dialog = null;
		// No title, top gravity and a transparent window background leave only the inflated
		// layout's own drawables visible.
		dialog = new Dialog(this, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.text_dialog, null);
		dialog.setContentView(layout);
		dialog.getWindow().setGravity(Gravity.TOP);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		 dialog.setCancelable(true);
		 final EditText e1 = (EditText) dialog.findViewById(R.id.text_enter);
		 previewtext = (TextView) dialog.findViewById(R.id.preview);
		 // fontval was just set to 1, so this branch always runs and the preview starts in
		 // font1.TTF before any typing.
		 if(fontval==1)
		 {
 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
 	        previewtext.setTypeface(font1);
		 }
		 // Only onTextChanged does work; it mirrors the EditText into the preview on every edit.
		 e1.addTextChangedListener(new TextWatcher() {
			 @Override
			 public void afterTextChanged(Editable s) {}
			 @Override
			 public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before,int count) {
				 // Copies the whole EditText content, not only the changed range, so the preview
				 // always matches the full text.
				 previewtext.setText("");
				  previewtext.setText(e1.getText().toString());

				  // Reloads the typeface from assets on every keystroke, so the preview follows
				  // fontval even if the grid changed it since the last edit.
				  if(fontval==1){
			 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
			 	        previewtext.setTypeface(font1);
					 }
					 else  if(fontval==2){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font2.TTF");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==3){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==4){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
				 	        previewtext.setTypeface(font1);
						}
					 else  if(fontval==5){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==6){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else if(fontval==7){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font7.TTF");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==8){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==9){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
				 	        previewtext.setTypeface(font1);
						}
					 else if(fontval==10){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==11){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==12){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==13){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
				 	        previewtext.setTypeface(font1);
						}
					 else if(fontval==14){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==15){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==16){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==17){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
				 	        previewtext.setTypeface(font1);
						}
					 else if(fontval==18){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==19){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font19.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					 else  if(fontval==20){
				 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font20.ttf");
				 	        previewtext.setTypeface(font1);
						 }
					// The color is reapplied after the typeface, so the preview always shows the
					// current static selectedFrame.
					previewtext.setTextColor(MainActivity.selectedFrame);
				}
			});

		 ImageButton colorPickerForText = (ImageButton)dialog.findViewById(R.id.colorPickerForText);
		 colorPickerForText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The picker opens on the current selectedFrame. Its listener writes the pick
					// back into that static, so both the preview and the later bitmap render use
					// the new color.
					final ColorPickerDialog colorDialog = new ColorPickerDialog(MainActivity.this,
							getApplicationContext(), MainActivity.selectedFrame, false,
							new ColorPickerDialog.ColorPickerListener() {
								@Override
								public void onColorSelected(ColorPickerDialog dialog, int color) {
									MainActivity.selectedFrame = color;
									previewtext.setTextColor(MainActivity.selectedFrame);
								}
					});
					colorDialog.show();
				}

			});

			 // The grid lists the fonts; tapping a cell changes fontval and recolors the cells to
			 // mark the selection.
			 final GridView gridView=(GridView) dialog.findViewById(R.id.gridView);
			   FontListAdapter arrayAdapter = new FontListAdapter(MainActivity.this,R.layout.custom_spinner, arr);
			   gridView.setAdapter(arrayAdapter);

			   gridView.setSelected(true);

			   // highlights the first font once the grid has been laid out
			   gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		        @Override
		        public void onGlobalLayout(){
		          // onGlobalLayout fires on every layout pass, and the check flag limits the
		          // first-cell highlight to one pass. getChildAt(0) needs at least one child
		          // already laid out.
		          if (check) {
		            MainActivity.this.currentTab = 0;
		            gridView.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		            check= false;
		          }
		        }
		    });

			   gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				    @Override
				    public void onItemClick(AdapterView<?> parent, View view, int position,long id)
				    {
				    	// Restores the previous cell's background before highlighting the new one.
				    	// getChildAt indexes laid-out children, so currentTab and position must
				    	// name children that currently exist.
				    	gridView.getChildAt(MainActivity.this.currentTab).setBackgroundColor(getResources().getColor(R.color.DodgerBlue));

				    	MainActivity.this.currentTab = position;

				    	   gridView.getChildAt(position).setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));

				    	   // Position p maps to fontval p+1. For example, tapping position 4 loads
				    	   // font5.ttf and sets fontval to 5, which the text watcher and OK
				    	   // handler read later.
				    	   if(position==0){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				    		   previewtext.setTypeface(font1);
				    		   fontval=1;
				    	   }else if(position==1){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font2.TTF");
				    		   previewtext.setTypeface(font1);
				    		   fontval=2;
				    	   }else if(position==2){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=3;
				    	   }else if(position==3){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=4;
				    	   }else if(position==4){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=5;
				    	   }else if(position==5){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=6;
				    	   }else if(position==6){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font7.TTF");
				    		   previewtext.setTypeface(font1);
				    		   fontval=7;
				    	   }else if(position==7){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=8;
				    	   }else if(position==8){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=9;
				    	   }else if(position==9){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				    		   previewtext.setTypeface(font1);
				    		   fontval=10;
				    	   }else if(position==10){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=11;
				    	   }else if(position==11){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=12;
				    	   }else if(position==12){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=13;
				    	   }else if(position==13){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				    		   previewtext.setTypeface(font1);
				    		   fontval=14;
				    	   }else if(position==14){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=15;
				    	   }else if(position==15){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=16;
				    	   }else if(position==16){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=17;
				    	   }else if(position==17){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=18;
				    	   }else if(position==18){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font19.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=19;
				    	   }else if(position==19){
				    		   font1 = Typeface.createFromAsset(getAssets(), "fonts/font20.ttf");
				    		   previewtext.setTypeface(font1);
				    		   fontval=20;
				    	   }
				    	   previewtext.setTextColor(MainActivity.selectedFrame);
				    	   // Forces a redraw so the new typeface and color show at once, without
				    	   // waiting for the next edit.
				    	   previewtext.invalidate();
				    }});

		 // renders the entered text into a movable image over the picture
		 View.OnClickListener OKClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records mode 16 in the shared static before the overlay is built.
				MainActivity.currentMode = 16;
				// The fade-out runs only when the panel is showing, so an already hidden panel is
				// not animated again.
				if (panelMain.getVisibility() == View.VISIBLE) {
					panelMain.startAnimation(fadeOutAnim);
					panelMain.setVisibility(View.INVISIBLE);
				}

			    final int[] location = new int[2];
			    imageView.getLocationInWindow(location);
			    int x=location[0];
			    int y=location[1];

				// Margins are left x, top y, right width minus x minus image width, and bottom
				// height minus image height minus y minus the tool panel's height. With width
				// 1080, height 1920, the image at (0,200) sized 1080 by 1200, and a 150-pixel
				// panel, they come to 0, 200, 0 and 370.
				lpHELPER.setMargins(x, y, width-x-imageView.getWidth(), height-imageView.getHeight()-y-toolPanel.getMeasuredHeight());
			// Same fontval-to-file table as the text watcher. The typeface is loaded again here,
			// so the render uses fontval's font even if the grid was never tapped.
			if(fontval==1){
   	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
		 }else if(fontval==2){
 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font2.TTF");
 	      }else if(fontval==3){
  	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
  	       }else if(fontval==4){
   	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
   	      }else if(fontval==5){
    	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
    	     }else if(fontval==6){
     	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
     	      }else if(fontval==7){
      	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font7.TTF");
      	       }else if(fontval==8){
       	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
       	      }else if(fontval==9){
        	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
        	     }else if(fontval==10){
         	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
         	      }else if(fontval==11){
          	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
          	       }else if(fontval==12){
           	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
           	      }else if(fontval==13){
            	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
            	     }else if(fontval==14){
             	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
             	      }else if(fontval==15){
              	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
              	       }else if(fontval==16){
               	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
               	      }else if(fontval==17){
                	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
                	     }else if(fontval==18){
                 	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
                 	      }else if(fontval==19){
                   	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font19.ttf");
                   	       }else if(fontval==20){
                    	        font1 = Typeface.createFromAsset(getAssets(), "fonts/font20.ttf");
                    	     }
				   // A transparent ARGB_8888 bitmap the size of width by height. Only the text is
				   // drawn, so the photo shows through everywhere else.
				   Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		            Paint paint = new Paint();
		            paint.setAntiAlias(true);
		            paint.setFilterBitmap(true);
		            paint.setColor(MainActivity.selectedFrame);
		            paint.setTypeface(font1);

		            // The text is drawn at size 100 with its baseline at y=100 and x=0, so the
		            // tops of the glyphs fit in the top 100 pixels. Text wider than width is cut
		            // off at the bitmap edge.
		            paint.setTextSize(100);
		            Canvas canvas=new Canvas(bitmap);
		            canvas.save();
		            canvas.drawText(e1.getText().toString(), 0, 100, paint);
		            canvas.restore();

					    // Each OK tap adds a new ImageView, so every confirmed text becomes a
					    // separate overlay; imag keeps only the latest one.
					    imag=new ImageView(MainActivity.this);
					    // MATRIX scale type makes the image matrix alone decide where the bitmap
					    // sits inside the view.
					    imag.setScaleType(ImageView.ScaleType.MATRIX);
					    canvasLayout2.addView(imag);
					    imag.setImageBitmap(bitmap);

						Matrix matrix = new Matrix();
						// Offsets use integer division. For an 800 by 600 originalBitmap, the text
						// starts at (200, 250); the same formula is applied to imageView's size
						// otherwise.
						if (!imageModified) {
							if(originalBitmap!=null)
								matrix.setTranslate(originalBitmap.getWidth()/4, originalBitmap.getHeight()/2-50);
							else
								matrix.setTranslate(imageView.getWidth()/4, imageView.getHeight()/2-50);
						} else
							matrix.setTranslate(imageView.getWidth()/4, imageView.getHeight()/2-50);
						imag.setImageMatrix(matrix);
						imag.setLayoutParams(lpHELPER);

					   // The touch listener is given the matrix that positioned the overlay, so
					   // dragging starts from the placed offset.
					   MatrixTouchListener mat= new MatrixTouchListener();
					    imag.setOnTouchListener(mat);
					    mat.setMatrix(matrix);
					    matrix.reset();

					    canvasLayout2.invalidate();
						// Hides the tool panel and shows bottomPanel2, switching the controls to
						// the placed overlay.
						toolPanel.setAnimation(animDown);
						toolPanel.setVisibility(View.INVISIBLE);
						bottomPanel2.setAnimation(fadeInAnim);
						bottomPanel2.setVisibility(View.VISIBLE);

					// The dialog is dismissed last, after every view inside it has been read.
					dialog.dismiss();
			}
		};
		ImageButton ok = (ImageButton) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(OKClick);
		dialog.show();
	}

	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		final int[] location = new int[2];
	    imageView.getLocationInWindow(location);
	   }

	/**
	 * Clears the drawing view, then disables and dims the controls that act on its contents.
	 */
	public void clearCanvas(View v)
	{
		canvasView.clearCanvas();
		previewImage.setClickable(false);
		// An alpha of 100 out of 255 draws these controls at about 39 percent opacity, matching
		// the dimmed labels below.
		previewImage.setAlpha(100);
		overlayImage.setClickable(false);
		overlayImage.setAlpha(100);
		eraseButton.setClickable(false);
		eraseButton.getBackground().setAlpha(100);
		// The labels turn semi-transparent white, using the same 100 alpha as the dimmed buttons.
		leftToolLabel.setTextColor(Color.argb(100, 255, 255, 255));
		middleToolLabel.setTextColor(Color.argb(100, 255, 255, 255));
		infoLabel.setTextColor(Color.argb(100, 255, 255, 255));
	}
}
