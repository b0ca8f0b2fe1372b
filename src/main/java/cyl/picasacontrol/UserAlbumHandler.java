package cyl.picasacontrol;

/**
 * Reads a user's album feed: {album id, cover link, title} per album.
 */
public class UserAlbumHandler extends AlbumHandler {

	public UserAlbumHandler() {
		names = new String[] { GPHOTO + "id", MEDIA + "thumbnail", ATOM + "title" };
	}
}
