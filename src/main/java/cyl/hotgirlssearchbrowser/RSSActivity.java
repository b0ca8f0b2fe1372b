/*
 * Home screen of the search browser. onCreate loads the sign_array and date_array resources into
 * DataAccess statics and builds a list of suggested searches. Tapping a suggestion or pressing the
 * search button sets DataAccess.keyWord, resets the page to 0, saves both values to the "part"
 * preferences and opens RSSList. The four toolbar buttons restart this screen, open the
 * saved-image browser when the SearchBrowser folder has files, switch to the picasa variant, or
 * show an informational dialog.
 */
package cyl.hotgirlssearchbrowser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import cyl.download.DataAccess;
import cyl.sexygirlsfollower.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSSActivity extends Activity implements View.OnClickListener {
	EditText mEdit;
	ImageButton web, local, picasa, setting;

	public void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		setTitle("Search From the Whole Internet");
		DisplayToast("Search From the Whole Internet");

		web = (ImageButton) this.findViewById(R.id.web);
		web.setOnClickListener(this);
		local = (ImageButton) this.findViewById(R.id.local);
		local.setOnClickListener(this);

		picasa = (ImageButton) this.findViewById(R.id.picasa);
		picasa.setOnClickListener(this);

		setting = (ImageButton) this.findViewById(R.id.setting);
		setting.setOnClickListener(this);

		// Both arrays must be loaded before creatList runs: getData builds rows from sign_array,
		// and the click handlers read date_array.
		DataAccess.sign_array = getResources().getStringArray(
				R.array.sign_array);

		DataAccess.date_array = getResources().getStringArray(
				R.array.date_array);

		creatList();
	}

	private void creatList() {
		// Creates the ad banner, the suggestion list and the search box; it relies on
		// setContentView(R.layout.home) having already run.
		AdView adView = (AdView) this.findViewById(R.id.adView3);
		adView.loadAd(new AdRequest());
		TextView textView = (TextView) findViewById(R.id.TextView1);
		textView.setText("   Suggestion Search");

		ListView lv = (ListView) findViewById(R.id.list1);

		lv.setCacheColorHint(Color.TRANSPARENT);
		SimpleAdapter adapter = new SimpleAdapter(this, getData(),
				R.layout.list4_1, new String[] { "label", "image" }, new int[] {
						R.id.label, R.id.list4_image });

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// sign_array supplies the row labels and date_array the search term at the same
				// index, so tapping row 2 searches date_array[2].
				DataAccess.keyWord = DataAccess.date_array[position];
				DataAccess.loadLocalImage=0;
				System.out.println("DataAccess.keyWord-A->" + DataAccess.keyWord);

				// The page is reset to 0 and saved together with the keyword under the same "part"
				// keys that RSSList rewrites when paging, so a new search always starts from the
				// first page.
				DataAccess.pageNum = 0;
				SharedPreferences settings = getSharedPreferences("part",
						MODE_PRIVATE);
				settings.edit().putInt("pageNum", DataAccess.pageNum).commit();
				settings.edit().putString("keyWord", DataAccess.keyWord)
						.commit();

				Intent intent = new Intent();
				intent.setClass(RSSActivity.this, RSSList.class);
				startActivity(intent);
			}
		});

		mEdit = (EditText) this.findViewById(R.id.editText);
		mEdit.setHint("Input Your KeyWords");
		mEdit.setSingleLine();
		// Input is capped at 20 characters and kept to a single line.
		mEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

		ImageButton m_button = (ImageButton) this.findViewById(R.id.search);
		m_button.setOnClickListener(new ButtonListener());
	}

	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < DataAccess.sign_array.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("label", DataAccess.sign_array[i]); // title
			// Every row shows the same platform star drawable; only the label varies.
			map.put("image", android.R.drawable.btn_star_big_on); // picture
			list.add(map);
		}
		return list;
	}

	public void DisplayToast(String text) {
		Toast toast = Toast.makeText(RSSActivity.this, text,
				Toast.LENGTH_LONG);
		int offsetX = 0;
		// The toast is placed 220 pixels below the top edge, horizontally centered.
		int offsetY = 220;

		toast.setGravity(Gravity.TOP, offsetX, offsetY);

		toast.show();

	}

	public void onClick(View v) {
		if (v == web) {

			// Finishes this instance and starts a fresh one, which reruns onCreate and rebuilds
			// the list.
			finish();
			Intent intent = new Intent();
			intent.setClass(RSSActivity.this, RSSActivity.class);
			startActivity(intent);
		} else if (v == local) {

			String sDStateString = android.os.Environment
					.getExternalStorageState();
			if (sDStateString.equals(android.os.Environment.MEDIA_MOUNTED)) {
				File SDFile = android.os.Environment
						.getExternalStorageDirectory();

				File myDirect = new File(SDFile.getAbsolutePath()
						+ File.separator + "SearchBrowser" + File.separator);

				try {
					// File.list returns null when the folder does not exist; the length check then
					// throws, and the catch shows the same "no pictures" toast.
					String[] fileNames = new File(myDirect.getAbsolutePath()).list();
					if (fileNames.length != 0) {
						Intent intent = new Intent();
						intent.setClass(RSSActivity.this, ImageFile.class);
						startActivity(intent);
					} else {
						this.DisplayToast("Sorry,No Download Pic in SD Card...");
					}
				} catch (Exception e) {
					this.DisplayToast("Sorry,No Download Pic in SD Card...");
				}
			} else {
				this.DisplayToast("Sorry,No SD Card...");
			}

		} else if (v == picasa) {
			finish();
			Intent intent = new Intent();
			intent.setClass(RSSActivity.this, cyl.picasa.RSSActivity.class);
			startActivity(intent);

		} else if (v == setting) {
			// Both dialog buttons have empty handlers, so either one only closes the dialog.
			Dialog dialog = new AlertDialog.Builder(RSSActivity.this)
					.setIcon(R.drawable.icon)// 图标
					.setTitle("How to support this app?")// 标题
					.setMessage(
							"Tell me problems by email; Give me 5 Stars; Share with friends; More Functions will released later")// 内容
					.setPositiveButton("I will",// 确定按钮
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							})
					.setNegativeButton("No",// 取消按钮
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();// 创建
			// 显示对话框
			dialog.show();
		}
	}

	class ButtonListener implements View.OnClickListener {

		public void onClick(View v) {
			// An empty box falls back to the first date_array entry; otherwise spaces become "+",
			// so "red dress" is searched as "red+dress".
			if (mEdit.getText().toString().equals("")) {
				DataAccess.keyWord = DataAccess.date_array[0];
			} else {
				DataAccess.keyWord = mEdit.getText().toString()
						.replace(" ", "+");
			}
			// loadLocalImage is reset to 0 here, as in the list click handler, before the result
			// screen opens.
			DataAccess.loadLocalImage = 0;
			System.out.println("DataAccess.keyWord-A->" + DataAccess.keyWord);

			DataAccess.pageNum = 0;
			SharedPreferences settings = getSharedPreferences("part",
					MODE_PRIVATE);
			settings.edit().putInt("pageNum", DataAccess.pageNum).commit();
			settings.edit().putString("keyWord", DataAccess.keyWord).commit();

			Intent intent = new Intent();
			intent.setClass(RSSActivity.this, RSSList.class);
			startActivity(intent);

		}
	}

}
