/*
 * Drives the album search side from the launcher. The picasa button opens the album home, and a
 * typed keyword or a listed suggestion opens PicasaActivity with the matching photos. A tapped
 * photo opens its owner's albums in UserAlbum, an album opens its photos in PhotoList, and a photo
 * opens the Web screen. Helpers chain these steps: each creates the next started screen and runs
 * the services that fetch its feed before the grid is read. The tests check each grid's items, the
 * photo screen's wallpaper, download, share, full and back actions, and the toast and finish when
 * no network is active.
 */
package cyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cyl.picasa.PhotoList;
import cyl.picasa.PicasaActivity;
import cyl.picasa.UserAlbum;
import cyl.picasa.Web;
import cyl.picasacontrol.ImageAndText;
import cyl.sexygirlsfollower.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumSearchTest extends AppTest {
	/**
	 * Prefix of the album and photo links in the served feeds; grids list s288 links, while the
	 * Web screen loads the same path without that part, as the assertions below show.
	 */
	static final String ALBUMS = "http://photos.example.com/albums/";

	/**
	 * Opens the launcher and taps its picasa button, returning the album search home that this
	 * starts.
	 */
	static Activity albumHome() throws Exception {
		Activity home = launch();
		home.findViewById(R.id.picasa).performClick();
		return next(home);
	}

	/** Types the keyword into the album search home's box and searches. */
	static Activity search(String keyWord) throws Exception {
		Activity home = albumHome();
		((EditText) home.findViewById(R.id.editText)).setText(keyWord);
		home.findViewById(R.id.search).performClick();
		Activity found = next(home);
		// Run before returning so the results that the started services fetch are in place when
		// the caller reads the grid.
		runServices();
		return found;
	}

	/** Taps the grid's item and runs the screen that it opens. */
	static Activity open(Activity grid, int position) throws Exception {
		((AdapterView<?>) grid.findViewById(R.id.gridview)).performItemClick(null, position, position);
		Activity opened = next(grid);
		runServices();
		return opened;
	}

	/** Each grid item as "text image-link". */
	static List<String> items(Activity screen) {
		// Reads the adapter's items, not the laid-out children, so rows off screen count too.
		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.gridview);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			ImageAndText item = (ImageAndText) grid.getAdapter().getItem(i);
			items.add(item.getText() + " " + item.getImageUrl());
		}
		return items;
	}

	/** The search for flower, its first photo's owner's second album's photo open in Web. */
	static Activity photo() throws Exception {
		// Search result 0 opens its owner's albums, album 1 opens its photos, and photo 0 opens
		// the Web screen; by photoView's link, that is anna's beach.png.
		return open(open(open(search("flower"), 0), 1), 0);
	}

	@Test
	public void albumSearch() throws Exception {
		Activity found = search("flower");
		assertEquals(PicasaActivity.class, found.getClass());
		assertEquals("KeyWords: flower", found.getTitle().toString());
		// ben's photo is also titled flower, so only anna's is listed
		assertEquals(List.of("flower " + ALBUMS + "anna/1001/s288/flower.png",
				"tulip-flower " + ALBUMS + "anna/1001/s288/tulip-flower.png"), items(found));
		// Both listed items are laid out as children, so the child count matches the item count.
		assertEquals(2, ((AdapterView<?>) found.findViewById(R.id.gridview)).getChildCount());

		Activity home = albumHome();
		((ListView) home.findViewById(R.id.list1)).performItemClick(null, 1, 1);
		found = next(home);
		runServices();
		assertEquals(List.of("beach " + ALBUMS + "anna/1002/s288/beach.png"), items(found));

		// the keyword is searched whole: cut at '&', it would find tulip-flower
		found = search("tulip&flower");
		assertTrue(found.isFinishing());

		found = search("zebra");
		// No match shows this toast, and the screen finishes itself.
		assertEquals("Sorry,No Pictures", ShadowToast.getTextOfLatestToast());
		assertTrue(found.isFinishing());
	}

	@Test
	public void userAlbumsAndTheirPhotos() throws Exception {
		Activity albums = open(search("flower"), 0);
		assertEquals(UserAlbum.class, albums.getClass());
		// The album list is titled by the tapped photo's text, flower, followed by 's Albums.
		assertEquals("flower's Albums", albums.getTitle().toString());
		assertEquals(List.of("Spring " + ALBUMS + "anna/1001/s288/flower.png",
				"Coast " + ALBUMS + "anna/1002/s288/beach.png"), items(albums));

		Activity photos = open(albums, 0);
		assertEquals(PhotoList.class, photos.getClass());
		assertEquals("Spring", photos.getTitle().toString());
		// Photo items have empty text, so each reads as a space followed by its link.
		assertEquals(List.of(" " + ALBUMS + "anna/1001/s288/flower.png",
				" " + ALBUMS + "anna/1001/s288/tulip-flower.png"), items(photos));

		((AdapterView<?>) photos.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
		Activity web = next(photos);
		assertEquals(Web.class, web.getClass());
		// Opening photo 1 loads its full-size link, which is the grid link without s288.
		assertEquals(ALBUMS + "anna/1001/tulip-flower.png",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void photoView() throws Exception {
		Activity web = photo();
		String link = ALBUMS + "anna/1002/beach.png";
		web.findViewById(R.id.back).performClick();
		// The back button sets the shown photo as wallpaper through a service, so the services
		// must run before the toast is checked.
		runServices();
		assertEquals("Setting WallPaper Completed", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(web)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// the web search's downloads count in the same "part" preferences
		web.getSharedPreferences("part", 0).edit().putInt("FileNum", 3).commit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		web.findViewById(R.id.download).performClick();
		runServices();
		assertEquals("Downloaded to SDcard/SearchBrowser", ShadowToast.getTextOfLatestToast());
		// The file is named by the FileNum count, 3, which then moves on to 4.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "SearchBrowser/3.jpg").length() > 0);
		assertEquals(4, web.getSharedPreferences("part", 0).getInt("FileNum", 0));

		web.findViewById(R.id.share).performClick();
		// Share starts an activity whose wrapped intent sends the photo's full link as text.
		Intent send = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

		web.findViewById(R.id.full).performClick();
		assertEquals(cyl.picasa.RSSActivity.class.getName(),
				shadowOf(web).getNextStartedActivity().getComponent().getClassName());

		WebView webView = (WebView) web.findViewById(R.id.webview);
		// A followed link loads inside the same WebView.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ALBUMS + "anna/1001/flower.png");
		assertEquals(ALBUMS + "anna/1001/flower.png", shadowOf(webView).getLastLoadedUrl());
		// the host keeps no history of its own: it is laid down as a renderer would
		shadowOf(webView).pushEntryToHistory(link);
		shadowOf(webView).pushEntryToHistory(ALBUMS + "anna/1001/flower.png");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With history to go back to, back steps the WebView back once and the screen stays open.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(web.isFinishing());
	}

	@Test
	public void noNetwork() throws Exception {
		Activity found = search("flower");
		Activity albums = open(found, 0);
		// The network is dropped only after the search and album list are open, so each later
		// fetch finds no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Each of the three entry points (an album's photos, a user's albums and a fresh search)
		// must toast and finish.
		for (Activity screen : new Activity[] { open(albums, 0), open(found, 0), search("flower") }) {
			assertEquals("Please,Connect to the Internet!", ShadowToast.getTextOfLatestToast());
			assertTrue(screen.isFinishing());
		}
	}
}
