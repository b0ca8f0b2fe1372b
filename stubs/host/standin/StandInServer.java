/*
 * Stand-in for the two servers that the app's fixed links name and that can't be had here: the web
 * image search (http://www.google.com/search?...) and the photo-album feeds
 * (http://picasaweb.google.com/data/feed/api/...). It answers from the pictures in stubs/pictures
 * and the albums in stubs/albums/USER/ID-TITLE/, and serves those files and a page for each picture.
 * The app reaches it through the JVM's proxy setting: http.proxyHost=127.0.0.1 and
 * http.proxyPort=its port. Started by the tests, or by: mvn -q test-compile exec:java
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
	/** The host that the links to pictures, their pages and album photos name. */
	static final String HOST = "http://photos.example.com";

	private final File root;
	private final HttpServer server;

	public StandInServer(int port, File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		new StandInServer(port, new File("stubs"));
		System.out.println("Stand-in server on 127.0.0.1:" + port + "; point the app's JVM at it with"
				+ " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String type = "application/atom+xml";
		byte[] body = null;
		if (path.equals("/search")) {
			type = "text/html";
			body = search(query.get("q"), Integer.parseInt(query.get("start")),
					Integer.parseInt(query.get("ndsp"))).getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/data/feed/api/all")) {
			body = communitySearch(query.get("q").toLowerCase()).getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/data/feed/api/user/")) {
			String[] parts = path.substring("/data/feed/api/user/".length()).split("/");
			String feed = parts.length == 1 ? userAlbums(parts[0]) : albumPhotos(parts[0], parts[2]);
			body = feed.getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/pages/")) {
			type = "text/html";
			body = ("<html><body><img src=\"" + HOST + "/pictures/" + path.substring(7)
					+ "\"></body></html>").getBytes(StandardCharsets.UTF_8);
		} else {
			// a picture, or an album photo at its full or its s72, s144 or s288 link
			type = "image/png";
			File file = photoFile(path.replaceAll("/s\\d+/", "/").split("/"));
			if (file != null && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
	}

	/** Results start to start+count-1 among the pictures whose names hold every word. */
	private String search(String words, int start, int count) {
		List<String> found = new ArrayList<String>();
		for (String name : names(new File(root, "pictures"))) {
			if (Arrays.stream(words.toLowerCase().split(" +")).allMatch(name::contains)) {
				found.add(name);
			}
		}
		StringBuilder html = new StringBuilder("<html><body>");
		for (int i = start; i < Math.min(found.size(), start + count); i++) {
			String name = found.get(i);
			html.append("<a href=\"/imgres?imgurl=").append(HOST).append("/pictures/").append(name)
					.append("&amp;imgrefurl=").append(HOST).append("/pages/").append(name)
					.append("&amp;usg=").append(i).append("\"><img src=\"").append(HOST)
					.append("/pictures/").append(name).append("\" width=64 height=48></a>");
		}
		return html.append("</body></html>").toString();
	}

	/** An entry for each photo whose name holds the keyword: its title, owner and thumbnails. */
	private String communitySearch(String keyWord) {
		StringBuilder feed = new StringBuilder();
		for (String user : names(new File(root, "albums"))) {
			for (String album : names(new File(root, "albums/" + user))) {
				for (String photo : names(new File(root, "albums/" + user + "/" + album))) {
					if (photo.contains(keyWord)) {
						feed.append("<entry><title>").append(photo.replaceAll("\\.\\w+$", ""))
								.append("</title><gphoto:user>").append(user).append("</gphoto:user>")
								.append(thumbnails(user, album, photo)).append("</entry>");
					}
				}
			}
		}
		return feed(feed);
	}

	/** An entry for each album of the user: its id, title and cover. */
	private String userAlbums(String user) {
		StringBuilder feed = new StringBuilder();
		for (String album : names(new File(root, "albums/" + user))) {
			String[] idAndTitle = album.split("-", 2);
			feed.append("<entry><id>").append(HOST).append("/feed/").append(album)
					.append("</id><gphoto:id>").append(idAndTitle[0]).append("</gphoto:id><title>")
					.append(idAndTitle[1]).append("</title><media:group><media:thumbnail url=\"")
					.append(link(user, album, "s288/" + names(new File(root, "albums/" + user + "/" + album)).get(0)))
					.append("\"/></media:group></entry>");
		}
		return feed(feed);
	}

	/** An entry for each photo of the album: its full link and its thumbnails. */
	private String albumPhotos(String user, String albumId) {
		StringBuilder feed = new StringBuilder();
		File album = photoFile(new String[] { "", "albums", user, albumId });
		if (album != null) {
			for (String photo : names(album)) {
				feed.append("<entry>").append(thumbnails(user, album.getName(), photo)
						.replace("<media:group>", "<media:group><media:content url=\""
								+ link(user, album.getName(), photo) + "\"/>"))
						.append("</entry>");
			}
		}
		return feed(feed);
	}

	private String thumbnails(String user, String album, String photo) {
		return "<media:group><media:thumbnail url=\"" + link(user, album, "s72/" + photo)
				+ "\"/><media:thumbnail url=\"" + link(user, album, "s144/" + photo)
				+ "\"/><media:thumbnail url=\"" + link(user, album, "s288/" + photo)
				+ "\"/></media:group>";
	}

	private String link(String user, String album, String photo) {
		return HOST + "/albums/" + user + "/" + album.split("-", 2)[0] + "/" + photo;
	}

	private String feed(StringBuilder entries) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed xmlns=\"http://www.w3.org/2005/Atom\""
				+ " xmlns:gphoto=\"http://schemas.google.com/photos/2007\""
				+ " xmlns:media=\"http://search.yahoo.com/mrss/\"><title>Stand-in feed</title>"
				+ entries + "</feed>";
	}

	/** /pictures/NAME, or /albums/USER/ID[/NAME], whose folder is named ID-TITLE. */
	private File photoFile(String[] parts) {
		if (parts.length == 3 && parts[1].equals("pictures")) {
			return new File(root, "pictures/" + parts[2]);
		}
		if (parts.length < 4 || !parts[1].equals("albums")) {
			return null;
		}
		for (String album : names(new File(root, "albums/" + parts[2]))) {
			if (album.split("-", 2)[0].equals(parts[3])) {
				File folder = new File(root, "albums/" + parts[2] + "/" + album);
				return parts.length == 4 ? folder : new File(folder, parts[4]);
			}
		}
		return null;
	}

	private static List<String> names(File folder) {
		String[] names = folder.list();
		names = names == null ? new String[0] : names;
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyAndValue = pair.split("=", 2);
			query.put(keyAndValue[0], keyAndValue.length > 1
					? URLDecoder.decode(keyAndValue[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}
}
