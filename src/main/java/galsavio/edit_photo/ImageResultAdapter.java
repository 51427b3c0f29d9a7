/*
 * Binds ImageResult items to list cells, each cell a SmartImageView that loads the item's
 * thumbnail URL.
 */
package galsavio.edit_photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.kurd.Camera.R;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class ImageResultAdapter extends ArrayAdapter<ImageResult> {

	public ImageResultAdapter(Context context, List<ImageResult> objects) {
		super(context, R.layout.item_image_result, objects);
	}

	/**
	 * The layout root must be a SmartImageView, since new and recycled views are both cast to it;
	 * blanking a recycled view first keeps the previous item's picture from showing until the new
	 * URL loads.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageResult imageInfo = getItem(position);
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_image_result, parent, false);
		}else{
			// Clears a recycled view from previous bindings
			SmartImageView image = (SmartImageView) convertView;
			image.setImageResource(android.R.color.transparent);
		}
		
		SmartImageView ivImage = (SmartImageView) convertView;
		ivImage.setImageUrl(imageInfo.getThumbUrl());
		
		return ivImage;
	}

}
