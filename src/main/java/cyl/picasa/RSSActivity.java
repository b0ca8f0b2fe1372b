/*
 * Builds the home screen for keyword searches, which has a list of suggested searches, a free-text
 * search box and four navigation buttons. Both search paths end the same way. They set
 * DataAccess.keyWordPicasa, reset DataAccess.pageNum to 0, store "Status" = "Album" and the
 * keyword in the "Picasa" preferences, then start PicasaActivity. The suggestion list and its
 * click handler read DataAccess.sign_array and DataAccess.date_array, so onCreate must fill both
 * arrays before creatList runs.
 */
package cyl.picasa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import cyl.hotgirlssearchbrowser.ImageFile;
import cyl.picasacontrol.DataAccess;
import cyl.sexygirlsfollower.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSSActivity extends Activity implements OnClickListener {
	EditText mEdit;
	
	/**
	 * Navigation buttons. onClick tells them apart by reference, so each must be assigned in
	 * onCreate before any click can arrive.
	 */
	ImageButton web,local,picasa,setting;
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
		setContentView(R.layout.picasahome); 
		setTitle("Search From Pubilsh Albums"); 
		DisplayToast("Search From Pubilsh Albums, such as Flirt,FaceBook...");
		 web= (ImageButton) findViewById(R.id.web);
		 web.setOnClickListener(this);
		local= (ImageButton) findViewById(R.id.local); 
		local.setOnClickListener(this);
		picasa= (ImageButton) findViewById(R.id.picasa); 
		 
		picasa.setOnClickListener(this);
		
		setting= (ImageButton) findViewById(R.id.setting); 
		 
		setting.setOnClickListener(this);
		 // The labels shown in the list come from sign_array, but the keyword sent on a click
		 // comes from date_array at the same index, so the two resource arrays are used as
		 // parallel lists.
		 DataAccess.sign_array=this.getResources().getStringArray(R.array.sign_array1);
			DataAccess.date_array=this  .getResources().getStringArray(R.array.date_array1);

		 // Runs only after both arrays are set, because getData sizes the list from sign_array.
		 creatList();

	}
	
	private void creatList()
	{
		AdView adView = (AdView)this.findViewById(R.id.adView3);
		adView.loadAd(new AdRequest());
		 TextView textView=(TextView) findViewById(R.id.TextView1); 
		 textView.setText("   Suggestion Search");
		 		ListView lv = (ListView)this.findViewById(R.id. list1);
				// A transparent cache colour hint stops the list background from turning to a
				// solid colour while it scrolls.
				lv.setCacheColorHint(Color.TRANSPARENT);
				SimpleAdapter adapter = new SimpleAdapter(this, getData(), R.layout.list4_1,  
		                new String[] {"label", "image"}, new int[] {R.id.label,R.id.list4_image});  
		       lv .setAdapter(adapter);
		       
		       lv.setOnItemClickListener(new OnItemClickListener()  
 	    {
 
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) { 
			    // The position is the row index, so tapping the third suggestion (position 2)
			    // searches date_array[2] while the row showed sign_array[2].
			    DataAccess.keyWordPicasa=DataAccess. date_array[position];
				// Set to 0 on each suggestion click; the typed search below leaves it unchanged.
				DataAccess. loadLocalImage=0;
				 
				 
				System.out.println("DataAccess.keyWord-A->" +DataAccess. keyWordPicasa); 
				 // The page counter goes back to 0 for every new keyword.
				 DataAccess.pageNum=0;
				 
				 // Each value goes through its own edit() and commit(), so the commits are synchronous
				 // and "Status" is stored before "KeyWord".
				 SharedPreferences settings = getSharedPreferences("Picasa", MODE_PRIVATE); 
				settings.edit().putString("Status", "Album").commit();
				settings.edit().putString("KeyWord", DataAccess. keyWordPicasa).commit();
				              
 				Intent intent = new Intent(); 
		    	intent.setClass(RSSActivity.this , PicasaActivity.class);
				startActivity(intent);
				
			}
 	    }); 	       
		         mEdit= (EditText) findViewById(R.id.editText);
		          mEdit.setHint("Input Your KeyWords");
		          mEdit.setSingleLine();
		          // Input is capped at 20 characters, and setSingleLine keeps Enter from adding
		          // line breaks.
		          mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		          ImageButton  m_button = (ImageButton)findViewById(R.id.search);
		          m_button.setOnClickListener(new ButtonListener());
	}
	/**
	 * Builds one row map per sign_array entry, with the same star drawable in every row. The
	 * "label" and "image" keys must match the from-array passed to the SimpleAdapter. An empty
	 * sign_array gives an empty list.
	 */
	private List<Map<String, Object>> getData() {  
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();  
        Map<String, Object> map;  
  
        for (int i =0; i <DataAccess.sign_array.length; i ++) {  
            map = new HashMap<String, Object>();  
            map.put("label",DataAccess.sign_array[i]);  
            map.put("image", android.R.drawable.btn_star_big_on);  
 
            list.add(map);  
        }  
  
        return list;  
    }  
	/**
	 * Handles the search button next to the text box, using the typed keyword instead of a list
	 * entry.
	 */
	class ButtonListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// 取值时做非空判断
			 
			if(mEdit.getText().toString().equals("")) {
				DataAccess.keyWordPicasa= DataAccess. date_array[0]; 
			}
			else
			{
				DataAccess.keyWordPicasa= mEdit.getText().toString(). replace(" ", "+"); 
			}
			System.out.println("DataAccess.keyWord-A->" + DataAccess.keyWordPicasa); 
			DataAccess.pageNum=0;
			
			 SharedPreferences settings = getSharedPreferences("Picasa", MODE_PRIVATE); 
				settings.edit().putString("Status", "Album").commit();
				settings.edit().putString("KeyWord", DataAccess. keyWordPicasa).commit();
				              
				Intent intent = new Intent(); 
		    	intent.setClass(RSSActivity.this , PicasaActivity.class);
				startActivity(intent);

			
		}
	}

	/**
	 * Shows a long toast anchored to the top of the screen, pushed 220 pixels down.
	 */
	public void DisplayToast(String str)
	{
		Toast toast =Toast.makeText(this,str ,Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show(); 
	}
	/**
	 * Dispatches the four navigation buttons. The web and picasa buttons call finish() before
	 * starting the next activity; finish only schedules closing, so the new activity still starts
	 * and this one leaves the back stack.
	 */
	public void onClick(View v) { 
		if(v==web){
			finish();
			Intent intent = new Intent(); 
	    	// The fully qualified name is needed because the simple name RSSActivity refers to
	    	// this class.
	    	intent.setClass(RSSActivity.this , cyl.hotgirlssearchbrowser.RSSActivity.class);
			startActivity(intent);
		}
		else if(v==local){
							if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
							{ 
								 
									File SDFile = android.os.Environment.getExternalStorageDirectory();//获取根目录  
									File myDirect = new File(SDFile.getAbsolutePath()+File.separator+"SearchBrowser"+File.separator);
									 try {
										 // File.list returns null when the folder does not exist
										 // or is not a directory. The NullPointerException that
										 // follows lands in the catch below, which shows the same
										 // toast as an empty folder.
										 String[] fileNames = new File(myDirect.getAbsolutePath()).list(); 
										if(fileNames.length!=0) 
										{
											Intent intent = new Intent(); 
									    	intent.setClass(RSSActivity.this , ImageFile.class);
									    	startActivity(intent); 
										}
										else
										{
											DisplayToast("Sorry,No Download Pic in SD Card...");
										}
									} 
									 catch (Exception e) {
										 DisplayToast("Sorry,No Download Pic in SD Card...");
									} 
									  
									  }
								else
								{
									DisplayToast("Sorry,No SD Card...");
								}
		}
		else if(v==picasa){
			finish();
			Intent intent = new Intent(); 
	    	// Restarts this same activity, which gives a fresh list and an empty search box.
	    	intent.setClass(RSSActivity.this , RSSActivity.class);
			startActivity(intent);
		}
		else if(v==setting){
			// Both buttons have empty handlers, so either one just closes the dialog.
			Dialog dialog = new AlertDialog.Builder(this) 
			.setIcon(R.drawable.icon) 
			           
			.setTitle("How to support this app?") 
			.setMessage("Tell me problems by email; Give me 5 Stars; Share with friends; More Functions will released later") 
			.setPositiveButton("I will",  
			          new DialogInterface.OnClickListener() { 
			             public void onClick(DialogInterface dialog, int whichButton) { 
 }
			         }) 
			 
			.setNegativeButton("No", 
			          new DialogInterface.OnClickListener() { 
			             public void onClick(DialogInterface dialog, int whichButton) { 
			
			         } 
			         }) 
			.create();
			dialog.show();  // 显示对话框 
		}
	}
}
