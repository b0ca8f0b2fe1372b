/*
 * Adapts a list of items to a grid whose rows each show one image, loaded by link. getView reuses
 * or inflates a row and passes its ImageView to loadImage. loadImage tags the view with the link,
 * clears it, downloads the bitmap on a new thread and posts the result to the UI thread through
 * the handler. There the view is looked up again by tag, so a recycled row now tagged with another
 * link does not get the late bitmap.
 */
package cyl.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cyl.sexygirlsfollower.R;

import java.util.List;

/**
 * The grid's adapter: each row shows its item's image, fetched off the UI thread and set on the
 * ImageView that the grid still holds under that link once it arrives.
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {
	private View listView;
	private Handler handler = new Handler();

	public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts, GridView gridView) {
		this(activity, imageAndTexts, (View) gridView);
	}

	/**
	 * Package-private so the gallery subclass can pass its Gallery as the view that is searched by
	 * tag.
	 */
	ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts, View listView) {
		super(activity, 0, imageAndTexts);
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.image_and_text_row, null);
		}
		loadImage((ImageView) rowView.findViewById(R.id.image), getItem(position).getImageUrl());
		return rowView;
	}

	void loadImage(ImageView imageView, final String imageUrl) {
		// The tag must be set before the thread starts, since the posted runnable finds its target
		// only by this link.
		imageView.setTag(imageUrl);
		imageView.setImageBitmap(null);
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = download.getImage(imageUrl);
				handler.post(new Runnable() {
					public void run() {
						ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}
}
