package cyl.picasacontrol;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cyl.sexygirlsfollower.R;

import java.util.List;

/**
 * The album grids' adapter: each row shows its item's text and its image, fetched off the UI
 * thread and set on the ImageView that the grid still holds under that link once it arrives.
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {
	private GridView gridView;
	private Handler handler = new Handler();

	public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts, GridView gridView) {
		super(activity, 0, imageAndTexts);
		this.gridView = gridView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.picasa_image_and_text_row, null);
		}
		ImageAndText imageAndText = getItem(position);
		((TextView) rowView.findViewById(R.id.text)).setText(imageAndText.getText());
		final String imageUrl = imageAndText.getImageUrl();
		ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
		imageView.setTag(imageUrl);
		imageView.setImageBitmap(null);
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = download.getImage(imageUrl);
				handler.post(new Runnable() {
					public void run() {
						ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
		return rowView;
	}
}
