/*
 * Shows 200×200 center-cropped thumbnails for the files in the static CreationDisplay.files array.
 * Each file is decoded at reduced size every time its cell is bound.
 */
package galsavio.edit_photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ThumbnailAdapter extends BaseAdapter {

	 private Context context;

	 public ThumbnailAdapter(Context context) {
	    this.context = context;
	 }

	 @Override
	 public int getCount() {
	    // The shared static array is read on each call, so it must be non-null and must not change
	    // size without the adapter being notified.
	    return CreationDisplay.files.length;
	 }

	 @Override
	 public Object getItem(int position) {
	    return null;
	 }

	 @Override
	 public long getItemId(int position) {
	    return 0;
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	    ImageView imageView;
	    if (convertView == null) {
	       imageView = new ImageView(context);
	       imageView.setLayoutParams(new AbsListView.LayoutParams(200,200));
           imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
           imageView.setPadding(1, 1, 1, 1);
        } else {
	       imageView = (ImageView) convertView;
	    }
	    Bitmap bmp = decodeSampled(CreationDisplay.files[position]);
	    imageView.setImageBitmap(bmp);
	    return imageView;
	 }
	 /**
	  * Decodes in two passes, first bounds only and then pixels at a power-of-two sample size.
	  * Scale doubles while both halved sides stay at least 70: for 1000×800 it goes 2, 4, 8 and
	  * stops when 62×50 fails, decoding about 125×100. Any IOException, including a missing file,
	  * returns null.
	  */
	 private Bitmap decodeSampled(File file) {
		  Bitmap bmp = null;
		 
		  try {
			  final int REQUIRED_SIZE = 70;
			  int scale = 1;
			  final BitmapFactory.Options o = new BitmapFactory.Options();
			  o.inJustDecodeBounds = true;
			  FileInputStream in = new FileInputStream(file);
			  BitmapFactory.decodeStream(in, null, o);
			  in.close();
			  while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE)
                    scale *= 2;
			  final BitmapFactory.Options o2 = new BitmapFactory.Options();
			  o2.inSampleSize = scale;
			  o2.inJustDecodeBounds = false;
			  in = new FileInputStream(file);
			  bmp = BitmapFactory.decodeStream(in, null, o2);
			  in.close();
		  }catch(IOException e){}
		  return bmp;
	 }
}
