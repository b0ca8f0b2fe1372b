/*
 * Checks the two home screens: the launcher's title, its suggestion labels and its support dialog,
 * then the album home that its picasa button opens, with its own title and labels.
 */
package cyl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cyl.sexygirlsfollower.R;

public class HomeTest extends AppTest {

	/**
	 * Compares the home list with a string-array resource: the same count in the adapter, every
	 * row laid out, and each row's label text in order.
	 */
	private static void assertLabels(Activity home, int array) {
		String[] labels = home.getResources().getStringArray(array);
		ListView list = (ListView) home.findViewById(R.id.list1);
		assertEquals(labels.length, list.getAdapter().getCount());
		// the list has room below the controls: each row is laid out
		assertEquals(labels.length, list.getChildCount());
		for (int i = 0; i < labels.length; i++) {
			// Rows are built fresh from the adapter, so the label check does not depend on which
			// children the list kept.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.label)).getText().toString());
		}
	}

	@Test
	public void homeScreens() throws Exception {
		Activity home = launch();
		assertEquals("Search From the Whole Internet", home.getTitle().toString());
		assertLabels(home, R.array.sign_array);

		home.findViewById(R.id.setting).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("How to support this app?", shadowOf(dialog).getTitle().toString());

		home.findViewById(R.id.picasa).performClick();
		Activity albums = next(home);
		assertEquals(cyl.picasa.RSSActivity.class, albums.getClass());
		assertEquals("Search From Pubilsh Albums", albums.getTitle().toString());
		assertLabels(albums, R.array.sign_array1);
	}
}
