package cyl.picasacontrol;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an album's photo feed: the largest thumbnail of each photo, its s288 link.
 */
public class PhotoHandler extends AlbumHandler {

	public PhotoHandler() {
		names = new String[] { MEDIA + "thumbnail" };
	}

	public List<String> getBigPhoto() {
		List<String> bigPhoto = new ArrayList<String>();
		for (String[] row : getParsedData()) {
			bigPhoto.add(row[0]);
		}
		return bigPhoto;
	}
}
