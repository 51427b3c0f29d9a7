/*
 * Builds ImageResults from JSON and shows them in a GridView through ImageResultAdapter, loading
 * the thumbnail from a local file URL.
 */
package galsavio.edit_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.loopj.android.image.SmartImageView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Image-search results, as the README's example uses them. */
@RunWith(RobolectricTestRunner.class)
public class ImageResultTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void searchResultsShowTheirThumbnails() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File thumb = Photos.jpeg(folder.getRoot(), 12, 8, 0);
		String url = Uri.fromFile(thumb).toString();
		// Holds one object with both keys and one plain string; a count of 1 shows that the string
		// is dropped.
		JSONArray json = new JSONArray("[{\"url\":\"" + url + "\",\"tbUrl\":\"" + url + "\"}, \"not an object\"]");

		GridView grid = new GridView(context);
		grid.setAdapter(new ImageResultAdapter(context, ImageResult.fromJsonArray(json)));

		assertEquals(1, grid.getAdapter().getCount());
		SmartImageView view = (SmartImageView) grid.getAdapter().getView(0, null, grid);
		// The thumbnail loads in the background, so the main looper is idled every 10 ms, up to
		// 500 times, until a bitmap appears.
		for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// 12 is the test photo's width.
		assertEquals(12, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aResultMissingAKeyKeepsBothUrlsNull() throws Exception {
		// tbUrl is missing, so neither URL is kept, not even url.
		ImageResult result = new ImageResult(new JSONObject("{\"url\":\"file:/a.jpg\"}"));
		assertNull(result.getUrl());
		assertNull(result.getThumbUrl());
	}
}
