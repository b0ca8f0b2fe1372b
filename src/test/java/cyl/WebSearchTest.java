/*
 * Drives the web search side from the launcher. Typed words, a tapped suggestion or an empty box
 * open RSSList, whose grid of result links pages with next and previous. A tapped result opens
 * LargePic, whose gallery and WebView show the pictures, with wallpaper, download, share, source
 * page and full picture actions. Local pictures in SearchBrowser open ImageFile from either home.
 * Each test goes through AppTest, so screens are created from started intents and fetches run in
 * started services.
 */
package cyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cyl.download.ImageAndText;
import cyl.hotgirlssearchbrowser.ImageFile;
import cyl.hotgirlssearchbrowser.LargePic;
import cyl.hotgirlssearchbrowser.RSSList;
import cyl.hotgirlssearchbrowser.RSSWeb;
import cyl.sexygirlsfollower.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class WebSearchTest extends AppTest {
	/**
	 * Prefix of the picture links in the served results; their source pages sit under a pages path
	 * instead.
	 */
	static final String PICTURES = "http://photos.example.com/pictures/";

	/** Types the words into the web search home's box and searches. */
	static Activity search(String words) throws Exception {
		Activity home = launch();
		((EditText) home.findViewById(R.id.editText)).setText(words);
		home.findViewById(R.id.search).performClick();
		Activity list = next(home);
		runServices();
		return list;
	}

	/**
	 * Lists the image links of a grid's or gallery's adapter items, in order.
	 */
	static List<String> items(Activity screen, int view) {
		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(view);
		List<String> links = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			links.add(((ImageAndText) grid.getAdapter().getItem(i)).getImageUrl());
		}
		return links;
	}

	/**
	 * Taps an item by position; the view passed is null, so the click listener gets only the
	 * position and id.
	 */
	static void tap(Activity screen, int view, int position) {
		((AdapterView<?>) screen.findViewById(view)).performItemClick(null, position, position);
	}

	static String loaded(Activity screen, int view) {
		return shadowOf((WebView) screen.findViewById(view)).getLastLoadedUrl();
	}

	/** The search for the first suggestion's keyword, its third result open in LargePic. */
	static Activity view() throws Exception {
		// An empty box searches the first suggestion's keyword, whose results start at flower-01,
		// so item 2 is flower-03.
		Activity list = search("");
		tap(list, R.id.gridview, 2);
		return next(list);
	}

	@Test
	public void typedSuggestedAndEmptySearches() throws Exception {
		Activity list = search("beach sand");
		assertEquals(RSSList.class, list.getClass());
		assertEquals(List.of(PICTURES + "beach-sand-1.png"), items(list, R.id.gridview));
		// A single result is laid out as a single child.
		assertEquals(1, ((AdapterView<?>) list.findViewById(R.id.gridview)).getChildCount());

		Activity home = launch();
		ListView suggestions = (ListView) home.findViewById(R.id.list1);
		// The second suggestion's keyword lists two results, where the typed beach sand listed
		// one.
		suggestions.performItemClick(null, 1, 1);
		list = next(home);
		runServices();
		assertEquals(List.of(PICTURES + "beach-sand-1.png", PICTURES + "beach-sun-2.png"),
				items(list, R.id.gridview));

		// A full page holds 20 results.
		assertEquals(20, items(search(""), R.id.gridview).size());
	}

	@Test
	public void nextAndPreviousPages() throws Exception {
		Activity list = search("flower");
		assertEquals(PICTURES + "flower-01.png", items(list, R.id.gridview).get(0));
		list.findViewById(R.id.next).performClick();
		// Next finishes this list and starts a new one for the following page, so flower-21 onward
		// is the second page of 20.
		assertTrue(list.isFinishing());
		list = next(list);
		runServices();
		assertEquals(List.of(PICTURES + "flower-21.png", PICTURES + "flower-22.png",
				PICTURES + "flower-23.png", PICTURES + "flower-24.png"), items(list, R.id.gridview));
		list.findViewById(R.id.previous).performClick();
		list = next(list);
		runServices();
		// Previous goes back to the first page.
		assertEquals(PICTURES + "flower-01.png", items(list, R.id.gridview).get(0));
	}

	@Test
	public void viewingResults() throws Exception {
		Activity large = view();
		assertEquals(LargePic.class, large.getClass());
		// The gallery gets the whole page of 20, and the WebView shows the tapped result, index 2,
		// which is flower-03.
		assertEquals(20, items(large, R.id.image_gallery).size());
		assertEquals(PICTURES + "flower-03.png", loaded(large, R.id.webview1));
		// Tapping gallery item 5 loads flower-06 and sets the hint to that result's source page.
		tap(large, R.id.image_gallery, 5);
		assertEquals(PICTURES + "flower-06.png", loaded(large, R.id.webview1));
		assertEquals("From http://photos.example.com/pages/flower-06.png",
				((EditText) large.findViewById(R.id.editText2)).getHint().toString());
	}

	@Test
	public void wallpaper() throws Exception {
		Activity large = view();
		// Back sets the shown picture as wallpaper through a service, hence runServices before the
		// checks.
		large.findViewById(R.id.back).performClick();
		runServices();
		assertEquals("Setting WallPaper Completed", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(large))
				.getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void downloadToSdCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity large = view();
		large.findViewById(R.id.download).performClick();
		runServices();
		// Two downloads give 0.jpg and 1.jpg, numbered by the FileNum count, which starts at 0
		// here.
		large.findViewById(R.id.download).performClick();
		runServices();
		assertEquals("Downloaded to SDcard/SearchBrowser", ShadowToast.getTextOfLatestToast());
		File folder = new File(Environment.getExternalStorageDirectory(), "SearchBrowser");
		assertTrue(new File(folder, "0.jpg").length() > 0);
		assertTrue(new File(folder, "1.jpg").length() > 0);

		// With no card mounted the download is refused with its own toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		large.findViewById(R.id.download).performClick();
		runServices();
		assertEquals("Sorry,No SD Card", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Pointing the HTTP proxy at port 1 makes the fetch fail, so the failure toast shows and
		// the folder still holds two files.
		System.setProperty("http.proxyPort", "1");
		large.findViewById(R.id.download).performClick();
		runServices();
		assertEquals("Sorry,this image can't download", ShadowToast.getTextOfLatestToast());
		assertEquals(2, folder.list().length);
	}

	@Test
	public void share() throws Exception {
		Activity large = view();
		large.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(large).getNextStartedActivity();
		// Share starts a chooser, and the send intent inside it carries the shown picture's link.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(PICTURES + "flower-03.png", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sourcePageAndFullPicture() throws Exception {
		Activity large = view();
		// search2 opens RSSWeb on the result's source page, and full opens it on the picture
		// itself.
		large.findViewById(R.id.search2).performClick();
		Activity web = next(large);
		assertEquals(RSSWeb.class, web.getClass());
		assertEquals("http://photos.example.com/pages/flower-03.png", loaded(web, R.id.webview));
		large.findViewById(R.id.full).performClick();
		assertEquals(PICTURES + "flower-03.png", loaded(next(large), R.id.webview));
	}

	@Test
	public void localPictures() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity home = launch();
		home.findViewById(R.id.local).performClick();
		// With no SearchBrowser folder the local button only toasts; an empty folder starts
		// nothing.
		assertEquals("Sorry,No Download Pic in SD Card...", ShadowToast.getTextOfLatestToast());
		File folder = new File(Environment.getExternalStorageDirectory(), "SearchBrowser");
		folder.mkdirs();
		home.findViewById(R.id.local).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());

		Files.copy(new File("stubs/pictures/sunset-sea-1.png").toPath(), new File(folder, "0.jpg").toPath());
		home.findViewById(R.id.picasa).performClick();
		// Both homes, the launcher and the album home opened by picasa, open ImageFile on the same
		// folder.
		for (Activity start : new Activity[] { home, next(home) }) {
			start.findViewById(R.id.local).performClick();
			Activity files = next(start);
			assertEquals(ImageFile.class, files.getClass());
			// Gallery items are bare file names, and the WebViews load them as file links under
			// the folder.
			assertEquals(List.of("0.jpg"), items(files, R.id.image_gallery));
			String link = "file://" + folder.getAbsolutePath() + "/0.jpg";
			assertEquals(link, loaded(files, R.id.webview2));
			files.findViewById(R.id.search3).performClick();
			assertEquals(link, loaded(next(files), R.id.webview));
			files.findViewById(R.id.full1).performClick();
			assertEquals(link, loaded(next(files), R.id.webview));
		}
		// a typed search after that shows web pictures in LargePic's gallery again, not local files
		Activity list = search("sunset");
		tap(list, R.id.gridview, 0);
		AdapterView<?> gallery = (AdapterView<?>) next(list).findViewById(R.id.image_gallery);
		// Only loadImage sets the tag, so finding the web link there shows the gallery took the
		// web path, not the local file one.
		assertEquals(PICTURES + "sunset-sea-1.png", gallery.getAdapter().getView(0, null, gallery).getTag());
	}

	@Test
	public void noNetwork() throws Exception {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// With no active network the search shows this toast and finishes its list.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Activity list = search("flower");
		assertEquals("Please,Connect to the Internet!", ShadowToast.getTextOfLatestToast());
		assertTrue(list.isFinishing());
	}
}
