/*
 * Drives MainActivity under Robolectric through its save and share buttons. Each test starts the
 * activity on a fresh 40x30 JPEG, with a media provider registered first. Saving is checked end to
 * end: the toast names the PNG written under external storage, the image matches the canvas view's
 * size, and the started CreationDisplay lists that file. Sharing is checked with one app
 * registered for image/png sends and with none, and the sent Uri is read back through the
 * provider.
 */
package galsavio.edit_photo;

import static galsavio.edit_photo.StartTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.kurd.Camera.R;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Save and the creations grid; share. */
@RunWith(RobolectricTestRunner.class)
public class ShareSaveTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	MainActivity activity;
	MediaStoreStandIn media;

	@Before
	public void start() throws Exception {
		// Registering under "media", the MediaStore authority, sends the activity's inserts here,
		// so tests can count rows and map a shared Uri back to a file; it must precede the
		// activity's start.
		media = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		activity = Photos.start(Photos.jpeg(folder.getRoot(), 40, 30, 0)).get();
	}

	@Test
	public void saveWritesTheCanvasAndOpensTheCreations() {
		click(activity, R.id.saveButton);
		File saved = new File(Environment.getExternalStorageDirectory(), "Edit Photo/wallpaper.png");
		assertEquals("Saved to " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		View canvas = activity.findViewById(R.id.canvasLayout2);
		// Comparing with the canvas layout's size, not the photo's, checks that the saved image is
		// a capture of that view.
		assertEquals(canvas.getWidth(), picture.getWidth());
		assertEquals(canvas.getHeight(), picture.getHeight());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CreationDisplay.class.getName(), next.getComponent().getClassName());
		// Robolectric only records the started intent, so the grid activity is built from it here
		// by hand.
		CreationDisplay creations = Robolectric.buildActivity(CreationDisplay.class, next).setup().get();
		GridView grid = (GridView) creations.findViewById(R.id.creationGrid);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(saved, CreationDisplay.files[0]);
		// Each thumbnail shown closes the files it read.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 3; i++)
			grid.getAdapter().getView(0, null, grid);
		// If each of the three getView calls leaked one descriptor, the count would grow by at
		// least three; reading /proc ties this check to Linux.
		assertTrue(new File("/proc/self/fd").list().length < open + 3);
	}

	@Test
	public void shareListsTheKnownAppAndSendsTheCanvasThere() {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.whatsapp";
		app.activityInfo.name = "com.whatsapp.Share";
		app.activityInfo.applicationInfo = new ApplicationInfo();
		app.activityInfo.applicationInfo.packageName = "com.whatsapp";
		app.nonLocalizedLabel = "Chat";
		// The package manager answers a query for an ACTION_SEND intent of type image/png with
		// this one app, whose label "Chat" the list must show.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), app);

		click(activity, R.id.shareButton);
		assertEquals(17, MainActivity.currentMode);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.appsPanel).getVisibility());
		ListView apps = (ListView) activity.findViewById(R.id.appListView);
		// Posted main-thread work, including the list's layout, runs only when the paused looper
		// is idled, so child rows exist only after this.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, apps.getCount());
		assertEquals("Chat", ((TextView) apps.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
		apps.performItemClick(apps.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.appsPanel).getVisibility());
		assertEquals(0, MainActivity.currentMode);

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.Share"), sent.getComponent());
		Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		// media.file maps the content Uri back to the stored file, so the shared image can be
		// decoded and sized against the canvas.
		Bitmap shared = BitmapFactory.decodeFile(media.file(stream).getPath());
		assertEquals(activity.findViewById(R.id.canvasLayout2).getWidth(), shared.getWidth());
	}

	@Test
	public void withNoKnownAppAnOpenSendGoesOut() {
		click(activity, R.id.shareButton);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, MainActivity.currentMode);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// With no app registered, the intent names no component and leaves the receiver to the
		// system, yet it still carries the image stream.
		assertNull(sent.getComponent());
		assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
		// Exactly one provider row shows the canvas was inserted once for this share.
		assertTrue(media.rows.size() == 1);
	}
}
