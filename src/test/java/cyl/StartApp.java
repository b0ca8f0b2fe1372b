/*
 * Prints the launcher screen's title, its TextView1 text and each suggestion label to standard
 * output, so the start screen can be seen from the command line; it asserts nothing.
 */
package cyl;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cyl.sexygirlsfollower.R;

/** The app's start, run by mvn test -Pstart: opens the launcher and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity home = Robolectric.buildActivity(cyl.hotgirlssearchbrowser.RSSActivity.class).setup().get();
		System.out.println("== " + home.getTitle());
		System.out.println(((TextView) home.findViewById(R.id.TextView1)).getText());
		ListView list = (ListView) home.findViewById(R.id.list1);
		// Rows are made from the adapter, so every label prints even if the list did not lay that
		// row out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  * " + ((TextView) row.findViewById(R.id.label)).getText());
		}
	}
}
