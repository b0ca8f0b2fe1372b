package cyl.hotgirlssearchbrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import cyl.download.DataAccess;
import cyl.download.ImageAndText;
import cyl.download.ImageGalleryAdapter;
import cyl.sexygirlsfollower.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFile extends Activity implements View.OnClickListener {

	private WebView mWebView;
	private ProgressBar progressBar;
	EditText editText3;
	ImageButton search3, back1, full1, home1;
	/**
	 * A java.io.File, not the cyl.download.File class; it stays null when no card is mounted.
	 */
	File myDirect;
	private Gallery gallery;
	/**
	 * Gallery positions index this array, because getIniteItems builds one item per name in the
	 * same order.
	 */
	String[] fileNames = null;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagefile);
		mWebView = (WebView) findViewById(R.id.webview2);
		progressBar = (ProgressBar) findViewById(R.id.progressBar2);
		editText3 = (EditText) findViewById(R.id.editText3);
		editText3.setSingleLine(true);
		AdView adView = (AdView)this.findViewById(R.id.adView4);
		gallery = (Gallery) findViewById(R.id.image_gallery);
		search3 = (ImageButton) findViewById(R.id.search3);
		search3.setOnClickListener(this);
		home1 = (ImageButton) findViewById(R.id.home1);
		home1.setOnClickListener(this);
		back1 = (ImageButton) findViewById(R.id.back1);
		back1.setOnClickListener(this);
		full1 = (ImageButton) findViewById(R.id.full1);
		full1.setOnClickListener(this);
		adView.loadAd(new AdRequest());
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps followed links inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
				// The bar shows while a page loads and hides at 100 percent.
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File SDFile = Environment.getExternalStorageDirectory();
			myDirect = new File(SDFile.getAbsolutePath() + File.separator
					+ "SearchBrowser" + File.separator);
			try {
				// list() returns null if the folder doesn't exist, so the length check throws and
				// the catch leaves fileNames null without showing a toast.
				fileNames = new File(myDirect.getAbsolutePath()).list();
				if (fileNames.length != 0) {
					// The trailing slash lets a file name be appended directly.
					DataAccess.localUrl = myDirect.getAbsolutePath() + "/";
					DataAccess.loadLocalImage = 1;
					ImageGalleryAdapter adapter = new ImageGalleryAdapter(this,
							getIniteItems(), gallery);
					gallery.setAdapter(adapter);
					gallery.setOnItemClickListener(galleryItemClickListener);
					// Displays the first file right away.
					showCurrentImage(0);
				} else {
					DisplayToast("Sorry,No Download Pic in SD Card...");
				}
			} catch (Exception e) {
				fileNames = null;
			}
		} else {
			DisplayToast("Sorry,No SD Card...");
		}
	}

	private AdapterView.OnItemClickListener galleryItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			showCurrentImage(position);
		}
	};

	private void showCurrentImage(int position) {
		String fileLink = "file://" + myDirect.getAbsolutePath() + "/"
				+ fileNames[position];
		DataAccess.link = fileLink;
		editText3.setHint("From " + myDirect.getAbsolutePath() + "/"
				+ fileNames[position]);
		mWebView.loadUrl(fileLink);
	}

	public List<ImageAndText> getIniteItems() {
		List<ImageAndText> dataArray = new ArrayList<ImageAndText>();
		// Each name becomes an item with an empty second field.
		for (int i = 0; i < fileNames.length; i++) {
			ImageAndText item = new ImageAndText(fileNames[i], "");
			dataArray.add(item);
		}
		return dataArray;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back steps through WebView history first and only leaves the activity when there is
		// none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			// 表示按返回键
			mWebView.goBack();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void DisplayToast(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		// Shown near the top, shifted 220 pixels down.
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

	@Override
	public void onClick(View v) {
		// home1 and back1 both finish, while search3 and full1 start the same RSSWeb intent.
		if (v == home1) {
			finish();
		}
		if (v == back1) {
			finish();
		} else if (v == search3) {
			Intent intent = new Intent();
			intent.setClass(ImageFile.this, RSSWeb.class);
			startActivity(intent);
		} else if (v == full1) {
			Intent intent = new Intent();
			intent.setClass(ImageFile.this, RSSWeb.class);
			startActivity(intent);
		}
	}
}
