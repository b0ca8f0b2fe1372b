package cyl.download;

/**
 * One grid or gallery item of the web search side: the album side's item, under the name that
 * this package's callers import.
 */
public class ImageAndText extends cyl.picasacontrol.ImageAndText {

	public ImageAndText(String imageUrl, String text) {
		super(imageUrl, text);
	}
}
