package cyl.download;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * The gallery's adapter. Where DataAccess.loadLocalImage is 1 each item's link is a file name
 * under DataAccess.localUrl, read at once; else it is a web link, fetched as the grid does.
 */
public class ImageGalleryAdapter extends ImageAndTextListAdapter {

	public ImageGalleryAdapter(Activity activity, List<ImageAndText> imageAndTexts, Gallery gallery) {
		super(activity, imageAndTexts, gallery);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(new Gallery.LayoutParams(120, 90));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String imageUrl = getItem(position).getImageUrl();
		if (DataAccess.loadLocalImage == 1) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(DataAccess.localUrl + imageUrl));
		} else {
			loadImage(imageView, imageUrl);
		}
		return imageView;
	}
}
