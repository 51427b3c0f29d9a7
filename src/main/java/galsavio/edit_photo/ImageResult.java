/*
 * Holds the full and thumbnail URLs of one image result read from JSON, and turns a JSON array of
 * such objects into a list.
 */
package galsavio.edit_photo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageResult implements Serializable {
	private String url;
	private String thumbUrl;

	/**
	 * Both "url" and "tbUrl" must be present; if either lookup throws, both fields are left null
	 * instead of the constructor failing.
	 */
	public ImageResult(JSONObject json) {
		try {
			this.url = json.getString("url");
			this.thumbUrl = json.getString("tbUrl");
		} catch (JSONException e) {
			this.url = null;
			this.thumbUrl= null;
		}
	}

	public String getUrl() {
		return url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	@Override
	public String toString() {
		return thumbUrl;
	}
	/**
	 * Elements that are not JSON objects are logged and skipped, so the list can be shorter than
	 * the array.
	 */
	public static ArrayList<ImageResult> fromJsonArray(JSONArray imageResultsJson) {
		ArrayList<ImageResult> results = new ArrayList<ImageResult>();
		for (int x = 0; x < imageResultsJson.length(); x++) {
			try {
				results.add(new ImageResult(imageResultsJson.getJSONObject(x)));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return results;
	}
}
