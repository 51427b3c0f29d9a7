/*
 * Holds the photo editor activity's helpers for sharing, image orientation, rotation, saving and
 * font picking. Sharing first asks the package manager which apps accept an image/png send and
 * keeps only a fixed set of packages. shareToApp then captures canvasLayout2, stores the capture
 * in MediaStore and sends it, aimed at one chosen target when one is given. applyRotation turns
 * either sourceBitmap or the working currentBitmap2 by brightnessValue degrees, depending on
 * isSaving, and shows the result in imageView. saveBitmap writes a bitmap to a fixed file under
 * external storage, and FontSpinnerAdapter draws each font name in its own typeface while updating
 * appFont.
 */
package galsavio.edit_photo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.kurd.Camera.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener{
	
/** Returns the installed share targets that belong to the known messaging and social apps. */
private List<ResolveInfo> getShareTargets() {
	List<ResolveInfo> installedShareTargets = new ArrayList<ResolveInfo>();
	List<ResolveInfo> filteredShareTargets = new ArrayList<ResolveInfo>();
		
	String str1 = "This is my text to send.";
	// The text extra only shapes the query; the image/png type decides which activities match, so
	// the list matches what shareToApp later sends.
	Intent localIntent = new Intent(Intent.ACTION_SEND, null);
	localIntent.putExtra(Intent.EXTRA_TEXT, str1);
	localIntent.setType("image/png");
	installedShareTargets = getPackageManager().queryIntentActivities(localIntent, 0);

	for (int i = 0; i < installedShareTargets.size(); i++) 
	{
		ResolveInfo localResolveInfo = installedShareTargets.get(i);
		String str2 = localResolveInfo.activityInfo.packageName;
		
		// Keeps only entries whose package is in this fixed list; any other package reaches
		// continue and is dropped. Duplicate names in the list do no harm, and an app with several
		// send activities contributes each of them.
		if ((!str2.equals("com.facebook.katana")) && (!str2.equals("com.android.bluetooth")) && (!str2.equals("com.google.android.apps.plus")) &&
	(!str2.equals("com.android.email")) && (!str2.equals("com.google.android.gm")) && (!str2.equals("com.whatsapp")) && (!str2.equals("com.instagram.android")) && (!str2.equals("org.telegram.messenger")) && (!str2.equals("jp.naver.line.android")) && (!str2.equals("com.facebook.orca")) && (!str2.equals("com.google.android.apps.messaging")) && (!str2.equals("com.bsb.hike")) && (!str2.equals("com.yahoo.mobile.client.android.im")) && (!str2.equals("com.tencent.mm")) && (!str2.equals("com.facebook.lite"))
	&& (!str2.equals("kik.android")) && (!str2.equals("com.nimbuzz")) && (!str2.equals("com.imo.android.imoimbeta"))
	&& (!str2.equals("com.imo.android.imoim")) && (!str2.equals("com.bbm")) && (!str2.equals("com.google.android.talk")) && (!str2.equals("com.groupme.android")) && (!str2.equals("com.skype.raider")) && (!str2.equals("com.twitter.android")) && (!str2.equals("com.sgiggle.production")) && (!str2.equals("com.path")) && (!str2.equals("com.sec.chaton")) && (!str2.equals("com.futurebits.instamessage.free"))
	&& (!str2.equals("com.vkontakte.android")) && (!str2.equals("com.groupme.android")) && (!str2.equals("com.viber.voip")) && (!str2.equals("com.lenovo.anyshare.gps")) && (!str2.equals("com.kakao.talk"))
	&& (!str2.equals("com.facebook.groups")) && (!str2.equals("com.snapchat.android")) && (!str2.equals("com.tumblr"))
	&& (!str2.equals("com.google.android.apps.blogger")) && (!str2.equals("com.oovoo")) && (!str2.equals("com.nimbuzz")) && (!str2.equals("net.lovoo.android")) && (!str2.equals("com.jnj.mocospace.android")) && (!str2.equals("com.myyearbook.m")))
		{
			continue;	
		}
		filteredShareTargets.add(localResolveInfo);
	}
	// Clearing the query result leaves the kept entries intact, because filteredShareTargets holds
	// its own references to them; an empty return means none of the listed apps is installed.
	installedShareTargets.clear();
	return filteredShareTargets;
}
	
	
private void shareToApp(final ResolveInfo resolveInfo) {
	 // Posting to canvasLayout2's queue runs the capture on the UI thread after pending layout and
	 // drawing passes, so the view has its size when captured.
	 canvasLayout2.post(new Runnable( )
     {
         public void run( )
         {
     		Bitmap bitmap = captureView(canvasLayout2);
     		if (bitmap != null) {
     			// Any exception from storing, parsing or starting the activity is swallowed by the
     			// empty catch, so a failed share ends with nothing shown to the user.
     			try {
     				// insertImage stores a copy in the shared image store and returns its content
     				// URI as a string, which the receiving app reads through EXTRA_STREAM.
     				String savedImageURL = MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,"Edit Photo" , null);
     				Uri imageUri = Uri.parse(savedImageURL);
     				Intent intent = new Intent(Intent.ACTION_SEND); 
     				intent.setType("image/png");
     				intent.putExtra(Intent.EXTRA_SUBJECT, "You will definitely have good Photo Editor");
     				// With no target the intent stays implicit and the system resolves the
     				// handler; with one, the explicit component sends it straight to that
     				// activity.
     				if (resolveInfo != null) {
     					ActivityInfo activity = resolveInfo.activityInfo;
     					ComponentName name = new ComponentName(activity.packageName, activity.name);
     					intent.setComponent(name);
     				}
     				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
     				startActivity(intent);
     			} catch (Exception e) {}
     		}
     } } );
	}
	
	
	/**
	 * Returns the clockwise degrees (0, 90, 180 or 270) for the EXIF orientation of the file at
	 * path; imgUri is used only for the change notification. Other orientations, a missing tag or
	 * any exception give 0. For example, ORIENTATION_ROTATE_270 returns 270, while a mirrored
	 * orientation returns 0.
	 */
	public int getExifRotation(Context context,Uri imgUri,String path) {
		File imgFile=null;
	    try {
	    	context.getContentResolver().notifyChange(imgUri, null);
	        imgFile = new  File(path);
	            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
	            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
	                    ExifInterface.ORIENTATION_NORMAL);
	            int rotate = 0;
	            switch (rotation) {
	                    case ExifInterface.ORIENTATION_ROTATE_90:
	                           rotate  = 90;
	                            break;
	                    case ExifInterface.ORIENTATION_ROTATE_180:
	                            rotate  = 180;
	                            break;
	                    case ExifInterface.ORIENTATION_ROTATE_270:
	                             rotate = 270;
	                            break;
	            }
	            return rotate;
	       
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		return 0;
	}
	/**rotation stuff**/
	public float brightnessValue;
	/**
	 * createBitmap with the matrix sizes the result to the rotated bounds, so 90 degrees on a
	 * 400x300 bitmap gives 300x400. When isSaving is true the angle is applied to the unchanged
	 * sourceBitmap, so it is absolute. Otherwise it is applied to currentBitmap2 again, so
	 * repeated calls add up: two calls at 90 give 180.
	 */
	public void applyRotation(){
		Matrix mtx = new Matrix();
		// A 1,1 scale keeps the size unchanged; the filter flag passed to createBitmap smooths the
		// rotated pixels.
		mtx.postScale(1, 1);
		mtx.postRotate(brightnessValue);
		if(isSaving)
		currentBitmap2 = Bitmap.createBitmap(sourceBitmap, 0,0,sourceBitmap.getWidth(), sourceBitmap.getHeight(),mtx, true);
		else
		currentBitmap2 = Bitmap.createBitmap(currentBitmap2, 0,0, currentBitmap2.getWidth(),  currentBitmap2.getHeight(),mtx, true);
		imageView.setImageBitmap(currentBitmap2);
	}

	/** Saves the bitmap as wallpaper.png in the "Edit Photo" folder and returns its path, or null on failure **/
	protected String saveBitmap(Bitmap b) {
		String dir = null;
		try {
			// Creates the folder if it is absent; mkdirs returning false for a folder that already
			// exists is ignored.
			File myproject=new File(Environment.getExternalStorageDirectory().toString()+"/" + "Edit Photo" + "/");
			myproject.mkdirs();
			
			
			 // picture filename
			 Random generator = new Random();
			 int n = 10000;
			 n = generator.nextInt(n);
			 // The name is fixed, so every save replaces the previous wallpaper.png instead of
			 // adding a new file.
			 String imagename="wallpaper.png";
			
			 File imageFile = new File(myproject, imagename);
			 if(imageFile.exists())
			 {
				 imageFile.delete();
			 }
			 try {
				 FileOutputStream out = new FileOutputStream(imageFile);
			      		
			     // PNG is lossless, so the quality argument of 100 does not change the output.
			     b.compress(Bitmap.CompressFormat.PNG, 100, out);
			     out.flush();
			     out.close();
	             // The path is set only after the stream closes without error, so a null return
	             // means the file may be missing or only partly written.
	             dir = imageFile.getAbsolutePath();
	               
			 } catch (Exception e) {
			 e.printStackTrace();
			 }
		} catch (Exception e) {
			
		}
		return dir;
	}
		
	/**
	 * Shows each font name in the spinner in its own typeface; fontNames must have at least as
	 * many entries as the objects array, because buildView indexes it by position.
	 */
	public class FontSpinnerAdapter extends ArrayAdapter<String> {

		public FontSpinnerAdapter(Context context, int layoutResId, String[] objects) {
			super(context, layoutResId, objects);
		}	
		
		@Override
		public View getDropDownView(int position, View view, ViewGroup parent) {
			return buildView(position, view, parent);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			return buildView(position, view, parent);
		}
		
		/**
		 * Inflates a fresh row on every call without reusing the passed view, and loads the
		 * typeface from assets each time. As a side effect, appFont ends up holding the typeface
		 * of whichever row was built last, which need not be the selected one. Positions past 19
		 * keep the default typeface.
		 */
		public View buildView(int position, View view, ViewGroup parent) {
			// Passing parent with false takes layout params from the spinner without attaching the
			// row to it.
			View customView = getLayoutInflater().inflate(R.layout.custom_spinner, parent, false);
			TextView textView = (TextView)customView.findViewById(R.id.gridbutton);
			textView.setText(fontNames[position]);
			textView.setTextSize(14);
			switch (position) {
			case 0:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				textView.setTypeface(appFont);
				break;
			case 1:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font2.TTF");
				textView.setTypeface(appFont);
				break;
			case 2:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
				textView.setTypeface(appFont);
				break;
			case 3:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
				textView.setTypeface(appFont);
				break;
			case 4:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
				textView.setTypeface(appFont);
				break;
			case 5:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
				textView.setTypeface(appFont);
				break;
			case 6:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font7.TTF");
				textView.setTypeface(appFont);
				break;
			case 7:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
				textView.setTypeface(appFont);
				break;
			case 8:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
				textView.setTypeface(appFont);
				break;
			case 9:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				textView.setTypeface(appFont);
				break;
			case 10:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
				textView.setTypeface(appFont);
				break;
			case 11:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
				textView.setTypeface(appFont);
				break;
			case 12:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
				textView.setTypeface(appFont);
				break;
			case 13:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				textView.setTypeface(appFont);
				break;
			case 14:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
				textView.setTypeface(appFont);
				break;
			case 15:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
				textView.setTypeface(appFont);
				break;
			case 16:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
				textView.setTypeface(appFont);
				break;
			case 17:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
				textView.setTypeface(appFont);
				break;
			case 18:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font19.ttf");
				textView.setTypeface(appFont);
				break;
			case 19:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font20.ttf");
				textView.setTypeface(appFont);
				break;

			default:
				break;
			}
			return customView;
		}
	}

    boolean enabledFlag;
    /**
     * When true, applyRotation starts from sourceBitmap instead of the current result.
     */
    boolean isSaving;
    RelativeLayout canvasLayout2;
    /**
     * Working bitmap shown in imageView; applyRotation replaces it with each new rotated copy.
     */
    Bitmap currentBitmap2;
	Bitmap sourceBitmap;
	String[] fontNames;
	ImageView imageView;
 	/**
 	 * Typeface most recently created by FontSpinnerAdapter.buildView.
 	 */
 	Typeface appFont;
 	final int configI;
    
 	
}
