/*
 * Plain JUnit tests, run without the Android runner, of three rules. They cover how DataAccess
 * builds the search link from its static keyWord and pageNum, that download.getImage gives null
 * for a link with no scheme, and which results CrackWeb keeps.
 */
package cyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cyl.download.CrackWeb;
import cyl.download.DataAccess;
import cyl.download.download;

import java.util.List;

/** The rules that the web search rests on, apart from the screens. */
public class RulesTest {

	@Test
	public void keywordSuffixPicksTheTimeFilter() {
		// A trailing -d, -w or -m picks a time range, while -c or no suffix gives the size filter;
		// in each case only flower stays in the query.
		String[][] cases = { { "flower-d", "qdr:d," }, { "flower-w", "qdr:w," }, { "flower-m", "qdr:m," },
				{ "flower-c", "&tbs=isz:lt" }, { "flower", "&tbs=isz:lt" } };
		for (String[] keyWordAndFilter : cases) {
			DataAccess.keyWord = keyWordAndFilter[0];
			// The page number goes straight into start=, here 40.
			DataAccess.pageNum = 40;
			String url = DataAccess.urlGoogle();
			assertTrue(url, url.startsWith("http://www.google.com/search?q=flower&"));
			assertTrue(url, url.contains(keyWordAndFilter[1]));
			assertTrue(url, url.endsWith("&start=40&ndsp=20"));
		}
		// the typed words come joined by '+', and the rest is encoded
		DataAccess.keyWord = "rock+&+roll-d";
		assertTrue(DataAccess.urlGoogle().startsWith("http://www.google.com/search?q=rock+%26+roll&"));
	}

	@Test
	public void anImageLinkThatIsNoUrlGivesNoImage() {
		assertNull(download.getImage("photos.example.com/pictures/flower-01.png"));
	}

	@Test
	public void incompleteResultsAreSkippedAndTheListsStayAligned() {
		// Result 2 has no imgrefurl and result 3's image has no width or height, so only results 1
		// and 4 stay, and the same index in each of the three lists refers to the same result.
		CrackWeb crackWeb = new CrackWeb("<a href=\"/imgres?imgurl=http://a/1.jpg&amp;imgrefurl=http://a/p1&amp;usg=1\">"
				+ "<img src=\"http://a/t1\" width=1 height=1></a>"
				+ "<a href=\"/imgres?imgurl=http://a/2.jpg&amp;usg=2\"><img src=\"http://a/t2\" width=1 height=1></a>"
				+ "<a href=\"/imgres?imgurl=http://a/3.jpg&amp;imgrefurl=http://a/p3&amp;usg=3\"><img src=\"http://a/t3\"></a>"
				+ "<a href=\"/imgres?imgurl=http://a/4.jpg&amp;imgrefurl=http://a/p4&amp;usg=4\">"
				+ "<img src=\"http://a/t4\" width=1 height=1></a>");
		assertEquals(List.of("http://a/1.jpg", "http://a/4.jpg"), crackWeb.webLink());
		assertEquals(List.of("http://a/t1", "http://a/t4"), crackWeb.imageLink());
		assertEquals(List.of("http://a/p1", "http://a/p4"), crackWeb.webPageLink());
	}
}
