/*
 * Shows search results as an image grid and pages through them. When a network is available,
 * onCreate shows a progress dialog and starts MyService; a receiver registered in onStart waits
 * for a broadcast carrying "data", "image" and "page" string lists. On arrival the lists are
 * copied into DataAccess, the grid is built from the image links, the dialog is dismissed and the
 * service is stopped. The previous and next buttons change DataAccess.pageNum by 20, save it with
 * the keyword in "part" preferences and relaunch this activity to run a new search.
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
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import cyl.download.DataAccess;
import cyl.download.ImageAndText;
import cyl.download.ImageAndTextListAdapter;
import cyl.sexygirlsfollower.R;

import java.util.ArrayList;
import java.util.List;

public class RSSList extends Activity implements View.OnClickListener {
	ArrayList<String> imageLinks;
	GridView lv;

	ArrayList<String> webLinks;
	ArrayList<String> webPageLinks;
	private ProgressDialog progressDialog;
	SimpleAdapter adapter;
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	Intent myIntent;

	Bitmap bmpDrawable;
	DataReceiver dataReceiver;
	private ImageButton home, back, next, previous;

	private String lrc;
	public static final int CMD_STOP_SERVICE = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Without a connection the screen shows a toast and closes; the buttons and grid are then
		// never looked up.
		if (CheckNet()) {
			AdView adView = (AdView) this.findViewById(R.id.adView);
			adView.loadAd(new AdRequest());
			progressDialog = ProgressDialog.show(this, "",
					"Searching for you...", false, true);
			myIntent = new Intent(this, MyService.class);
			startService(myIntent);

			home = (ImageButton) findViewById(R.id.home);
			home.setOnClickListener(this);
			back = (ImageButton) findViewById(R.id.back);
			back.setOnClickListener(this);
			previous = (ImageButton) findViewById(R.id.previous);
			previous.setOnClickListener(this);
			next = (ImageButton) findViewById(R.id.next);
			next.setOnClickListener(this);

			lv = (GridView) findViewById(R.id.gridview);
		} else {
			DisplayToast("Please,Connect to the Internet!");
			finish();
		}
	}

	public void onClick(View v) {

		if (v == home) {
			finish();

		}
		if (v == back) {
			finish();

		} else if (v == previous) {
			// Previous steps back 20 (40 becomes 20); at page 0 it wraps to 400.
			if (DataAccess.pageNum != 0) {
				DataAccess.pageNum = DataAccess.pageNum - 20;
			} else {
				DataAccess.pageNum = 400;
			}
			SharedPreferences settings = getSharedPreferences("part",
					MODE_PRIVATE);
			settings.edit().putInt("pageNum", DataAccess.pageNum).commit();
			settings.edit().putString("keyWord", DataAccess.keyWord).commit();
			// Finishing and restarting this activity makes onCreate start the service again for
			// the newly saved page.
			finish();
			Intent intent = new Intent();
			intent.setClass(RSSList.this, RSSList.class);
			startActivity(intent);
		} else if (v == next) {
			// Next adds 20 while below 700 (680 becomes 700); from 700 upward it resets to 400.
			if (DataAccess.pageNum < 700) {
				DataAccess.pageNum = DataAccess.pageNum + 20;
			} else {
				DataAccess.pageNum = 400;
			}
			System.out.println("DataAccess.keyWord-L->" + DataAccess.keyWord);

			SharedPreferences settings = getSharedPreferences("part",
					MODE_PRIVATE);
			settings.edit().putInt("pageNum", DataAccess.pageNum).commit();
			settings.edit().putString("keyWord", DataAccess.keyWord).commit();
			finish();
			Intent intent = new Intent();
			intent.setClass(RSSList.this, RSSList.class);
			startActivity(intent);
		}
	}

	private void creatList() {
		List<ImageAndText> myList = getIniteItems();
		// The item list is also published through DataAccess.myList for other screens.
		DataAccess.myList = myList;

		lv.setCacheColorHint(Color.TRANSPARENT);
		ImageAndTextListAdapter adapter = new ImageAndTextListAdapter(this,
				myList, lv);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// The grid position indexes webLinks, which must line up with the imageLinks list
				// the grid was built from; LargePic receives the chosen link and position through
				// DataAccess.
				DataAccess.link = webLinks.get(position);
				System.out.println(DataAccess.link);
				DataAccess.listItemID = position;
				Intent intent = new Intent();
				intent.setClass(RSSList.this, LargePic.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * Builds one grid item per image link, each with empty caption text.
	 */
	public List<ImageAndText> getIniteItems() {
		List<ImageAndText> dataArray = new ArrayList<ImageAndText>();

		for (int i = 0; i < imageLinks.size(); i++) {

			ImageAndText item = new ImageAndText(imageLinks.get(i), "");
			dataArray.add(item);
		}

		return dataArray;
	}

	protected void onStart() {
		// The receiver exists only between onStart and onStop, so results are handled only while
		// this screen is started.
		dataReceiver = new DataReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("wyf.wpf.Sample_3_6");
		registerReceiver(dataReceiver, filter);
		super.onStart();
	}

	protected void onStop() {
		unregisterReceiver(dataReceiver);
		super.onStop();
	}

	private class DataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			webLinks = intent.getStringArrayListExtra("data");
			imageLinks = intent.getStringArrayListExtra("image");
			webPageLinks = intent.getStringArrayListExtra("page");

			System.out.println("image length--->" + imageLinks.size());

			DataAccess.webLinks = webLinks;
			DataAccess.webPageLinks = webPageLinks;
			DataAccess.imageLinks = imageLinks;

			// An empty image list is handled like a lost connection: a toast is shown and the
			// screen closes.
			if (imageLinks.size() > 0) {
				if (CheckNet()) {
					creatList();
				} else {
					DisplayToast("Please,Connect to the Internet!");
					finish();
				}
			} else {
				DisplayToast("Please,Connect to the Internet!");
				finish();
			}
			// The null check covers the case where onCreate never created the dialog.
			if (progressDialog != null) {
				progressDialog.dismiss();

			}
			// The service is stopped after the first result broadcast, whether the grid was built
			// or not.
			stopService(myIntent);
		}
	}

	public void DisplayToast(String text) {
		Toast toast = Toast.makeText(RSSList.this, text, Toast.LENGTH_LONG);
		int offsetX = 0;
		int offsetY = 220;

		toast.setGravity(Gravity.TOP, offsetX, offsetY);

		toast.show();

	}

	private boolean CheckNet() {

		// Returns true only when an active network exists and reports itself available; no active
		// network yields false.
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {

			return true;
		} else {

			return false;
		}

	}
}
