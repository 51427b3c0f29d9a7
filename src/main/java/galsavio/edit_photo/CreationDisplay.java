package galsavio.edit_photo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import com.kurd.Camera.R;

import java.io.File;

/**
 * The creations grid: the image files that saveBitmap left in the "Edit Photo" folder, shown
 * through ThumbnailAdapter.
 */
public class CreationDisplay extends Activity {

	static File[] files = new File[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creation_display);
		files = new File(Environment.getExternalStorageDirectory(), "Edit Photo").listFiles();
		if (files == null)
			files = new File[0];
		((GridView) findViewById(R.id.creationGrid)).setAdapter(new ThumbnailAdapter(this));
	}
}
