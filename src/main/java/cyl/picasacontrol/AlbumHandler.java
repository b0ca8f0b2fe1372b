package cyl.picasacontrol;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an album feed into one row per entry. Place i of a row holds the text of the element that
 * names[i] names (namespace and local name), or, for a media thumbnail, the url of the entry's
 * last one, the largest. A community search gives {title, thumbnail link, user}.
 */
public class AlbumHandler extends DefaultHandler {
	static final String ATOM = "http://www.w3.org/2005/Atom";
	static final String GPHOTO = "http://schemas.google.com/photos/2007";
	static final String MEDIA = "http://search.yahoo.com/mrss/";

	String[] names = { ATOM + "title", MEDIA + "thumbnail", GPHOTO + "user" };
	private List<String[]> parsedData = new ArrayList<String[]>();
	private String[] row;
	private StringBuilder text = new StringBuilder();

	public List<String[]> getParsedData() {
		return parsedData;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if ((ATOM + "entry").equals(uri + localName)) {
			row = new String[names.length];
		} else if (row != null && (MEDIA + "thumbnail").equals(uri + localName)) {
			set(uri + localName, attributes.getValue("url"));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (row == null) {
			return;
		}
		if ((ATOM + "entry").equals(uri + localName)) {
			parsedData.add(row);
			row = null;
		} else if (!(MEDIA + "thumbnail").equals(uri + localName)) {
			set(uri + localName, text.toString().trim());
		}
	}

	private void set(String name, String value) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				row[i] = value;
			}
		}
	}
}
