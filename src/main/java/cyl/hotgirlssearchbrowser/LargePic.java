/*
 * Shows the current search results: DataAccess.myList fills a Gallery, and the selected item's
 * full image link loads in a WebView. DataAccess.listItemID tracks the selection that every button
 * acts on. Wallpaper and download requests go to MyService2 through the "part" SharedPreferences
 * (Status and ImageLink) while a ProgressDialog is shown. DataReceiver, registered in onStart and
 * removed in onStop, takes the "status" broadcast, reports the outcome, closes the dialog and
 * stops the service. The link lists in DataAccess must be filled before this activity starts, or
 * init closes it.
 */
package cyl.hotgirlssearchbrowser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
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
import cyl.download.ImageGalleryAdapter;
import cyl.sexygirlsfollower.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LargePic extends Activity implements View.OnClickListener {

	private WebView mWebView;
	private ProgressBar progressBar;
	private ImageButton home, back, share, full, download;
	private ProgressDialog progressDialog;
	private Gallery gallery;

	Intent myIntent;
	EditText mEdit;
	/**
	 * Starts as an unstarted placeholder so the first interrupt() call has a target.
	 */
	Thread mythread = new Thread();
	DataReceiver dataReceiver;
	ImageButton search2;

	private AdapterView.OnItemClickListener galleryItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			showCurrentImage(position);
		}
	};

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
		setContentView(R.layout.largepic);
		// Without a network the activity closes before any view is looked up.
		if (CheckNet()) {
			AdView adView = (AdView) this.findViewById(R.id.adView1);
			adView.loadAd(new AdRequest());
			mWebView = (WebView) findViewById(R.id.webview1);
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			home = (ImageButton) findViewById(R.id.home);
			home.setOnClickListener(this);
			back = (ImageButton) findViewById(R.id.back);
			back.setOnClickListener(this);
			share = (ImageButton) findViewById(R.id.share);
			share.setOnClickListener(this);
			full = (ImageButton) findViewById(R.id.full);
			full.setOnClickListener(this);
			download = (ImageButton) findViewById(R.id.download);
			download.setOnClickListener(this);
			mEdit = (EditText) findViewById(R.id.editText2);
			mEdit.clearFocus();
			mEdit.setSingleLine(true);
			search2 = (ImageButton) findViewById(R.id.search2);
			search2.setOnClickListener(this);
			gallery = (Gallery) findViewById(R.id.image_gallery);
			gallery.setOnItemClickListener(galleryItemClickListener);
			init();

		} else {
			DisplayToast("Please,Connect to the Internet!");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == home) {
			finish();
		}
		if (v == back) {
			// The dialog is cancelable by the user; DataReceiver dismisses it when the service
			// reports back.
			progressDialog = ProgressDialog.show(LargePic.this, "", "Setting...", false,
					true);
			// Status and ImageLink are each committed before MyService2 starts, so both are stored
			// by the time it is launched.
			SharedPreferences settings = getSharedPreferences("part", MODE_PRIVATE);
			settings.edit().putString("Status", "Setting").commit();
			settings.edit()
					.putString("ImageLink", DataAccess.webLinks.get(DataAccess.listItemID))
					.commit();
			myIntent = new Intent(LargePic.this, MyService2.class);
			startService(myIntent);
		} else if (v == search2) {
			// search2 opens the source page and full opens the image link, each through
			// DataAccess.link, which is set just before RSSWeb starts.
			DataAccess.link=DataAccess.webPageLinks.get(DataAccess.listItemID);
			System.out.println(DataAccess.link);
			Intent intent = new Intent();
			intent.setClass(LargePic.this, RSSWeb.class);
			startActivity(intent);
		} else if (v == full) {
			DataAccess.link=DataAccess.webLinks.get(DataAccess.listItemID);
			System.out.println(DataAccess.link);
			Intent intent = new Intent();
			intent.setClass(LargePic.this, RSSWeb.class);
			startActivity(intent);
		} else if (v == share) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing");
			// Shares the selected item's image link as plain text through a chooser.
			intent.putExtra(Intent.EXTRA_TEXT, DataAccess.webLinks.get(DataAccess.listItemID));
			startActivity(Intent.createChooser(intent,
					"Select an action for sharing"));
		} else if (v == download) {
			progressDialog = ProgressDialog.show(LargePic.this, "", "Downloading...", false,
					true);
			SharedPreferences settings = getSharedPreferences("part", MODE_PRIVATE);
			settings.edit().putString("Status", "Downloading").commit();
			settings.edit()
					.putString("ImageLink", DataAccess.webLinks.get(DataAccess.listItemID))
					.commit();
			myIntent = new Intent(LargePic.this, MyService2.class);
			startService(myIntent);
		}
	}

	private void init() {
		try {
			ImageGalleryAdapter adapter = new ImageGalleryAdapter(this,
					DataAccess.myList, gallery);
			gallery.setAdapter(adapter);
			// Scrolls the gallery to the item chosen before this activity opened.
			gallery.setSelection(DataAccess.listItemID);
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			// Starts at 100 percent scale.
			mWebView.setInitialScale(100);
			mWebView.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onProgressChanged(WebView view, int progress) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(progress);
					if (progress == 100) {
						progressBar.setVisibility(View.GONE);
					}
				}
			});
			// If DataAccess.webPageLinks or webLinks is null, showCurrentImage throws
			// NullPointerException and the catch below closes the activity.
			showCurrentImage(DataAccess.listItemID);
		} catch (NullPointerException e) {
			finish();
		}
	}

	private void showCurrentImage(int position) {
		// The hint is set before the network check, so it updates even when the activity then
		// closes.
		mEdit.setHint("From " + DataAccess.webPageLinks.get(position));
		if(CheckNet()){
			// Storing the position makes the buttons act on this image.
			DataAccess.listItemID = position;
			mythread.interrupt();
			mythread = new Thread() {
				@Override
				public void run() {
					String[] temp = DataAccess.webLinks.get(DataAccess.listItemID).split(
							"http://");
					if (temp.length > 1) {
						String pageLink = "http://" + temp[1];
						System.out.println(pageLink);
						mWebView.loadUrl(pageLink);
					}
				}
			};
			// run() executes the body on the calling thread, so the WebView load starts
			// synchronously here.
			mythread.run();
		}
		else{
			DisplayToast("Please,Connect to the Internet!");
			finish();
		}
		
	}

	@Override
	protected void onStart() {
		dataReceiver = new DataReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action reach DataReceiver.
		filter.addAction("cyl.wpf.Sample_3_6");
		registerReceiver(dataReceiver, filter);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Matches the registration in onStart.
		unregisterReceiver(dataReceiver);
		super.onStop();
	}

	public void DisplayToast(String str) {
		Toast toast = Toast.makeText(LargePic.this, str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

	private boolean CheckNet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself available.
		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		} else
			return false;
	}

	private class DataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The status value picks the message; any other value just closes the dialog and stops
			// the service.
			String data = intent.getStringExtra("status");
			if (data.equals("Setting")) {
				String fileName = "test.jpg";
				try {
					// Reads test.jpg from the app's private file storage into memory in 1024-byte
					// chunks.
					FileInputStream inStream = openFileInput(fileName);
					try {
						ByteArrayOutputStream outStream = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int length = -1;
						while ((length = inStream.read(buffer)) != -1) {
							outStream.write(buffer, 0, length);
						}
						outStream.close();
						inStream.close();
						byte[] b = outStream.toByteArray();
						// An empty file reports failure instead of being decoded.
						if (b.length != 0) {
							Bitmap myDownloadImage = BitmapFactory
									.decodeByteArray(b, 0, b.length);
							setWallpaper(myDownloadImage);
							DisplayToast("Setting WallPaper Completed");
						} else
							DisplayToast("Setting WallPaper Failed");

					} catch (IOException e) {

					}
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
			} else if (data.equals("Downloading")) {
				DisplayToast("Downloaded to SDcard/SearchBrowser");
			} else if (data.equals("SD")) {
				DisplayToast("Sorry,No SD Card");
			} else if (data.equals("Failed")) {
				DisplayToast("Sorry,this image can't download");
			}
			// progressDialog is null if no button has opened one yet.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Stops the service started by the last wallpaper or download click.
			stopService(myIntent);
		}
	}
}
