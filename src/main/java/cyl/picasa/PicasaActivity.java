/*
 * Shows a grid of album search results for the keyword in DataAccess.keyWordPicasa, using the same
 * flow as the photo grid: check connectivity, show progress, start MyService3 and wait for its
 * "cyl.picasa.album" broadcast. DataReceiver copies the three parallel lists and then builds the
 * grid or closes when they are empty. Tapping an album switches the "Status" preference to
 * "UserAlbum", stores that row's albumID entry as "UserName" and opens UserAlbum, so the next
 * service run lists that user's albums.
 */
package cyl.picasa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import cyl.picasacontrol.DataAccess;
import cyl.picasacontrol.ImageAndText;
import cyl.picasacontrol.ImageAndTextListAdapter;
import cyl.sexygirlsfollower.R;

import java.util.ArrayList;
import java.util.List;

public class PicasaActivity extends Activity  implements View.OnClickListener {
	 private ImageButton home,back;
	 List<String[]> data = new ArrayList<String[]>();
	 GridView lv;
     private ProgressDialog progressDialog;
     Intent myIntent;
     /**
      * These three lists are parallel, so one index describes the same album in each. The receiver
      * replaces them wholesale.
      */
     ArrayList<String> albumID =new ArrayList<String>();
     ArrayList<String> albumCoverUrl=new ArrayList<String>();
     ArrayList<String> albumTitle=new ArrayList<String>();
     DataReceiver dataReceiver;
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
              setContentView(R.layout.picasamain);
              setTitle("KeyWords: "+DataAccess.keyWordPicasa);
              // When offline the activity shows a toast and finishes, and no service run begins.
              if(CheckNet()){
               home=(ImageButton)findViewById(R.id.home);
               home.setOnClickListener(this);
               back=(ImageButton)findViewById(R.id.back);
               back.setOnClickListener(this);
               AdView adView=(AdView)findViewById(R.id.adView);
		       adView.loadAd(new AdRequest());
               lv=(GridView)findViewById(R.id.gridview);
               // The dialog is cancelable and stays until the broadcast arrives or the user
               // dismisses it.
               progressDialog = ProgressDialog.show(PicasaActivity.this,"", "Searching for you...", false, true);
               myIntent=new Intent(PicasaActivity.this,MyService3.class);
               startService(myIntent);
               }else{
            	   DisplayToast("Please,Connect to the Internet!");
            	   finish();
                
               }
      }
	  
      /**
       * Must run after DataReceiver has filled the lists, because it reads them to build the
       * adapter.
       */
      public void creatList(){
    	   lv.setCacheColorHint(Color.TRANSPARENT);
           List<ImageAndText> myList = getIniteItems();
           ImageAndTextListAdapter adapter = new ImageAndTextListAdapter(PicasaActivity.this, myList,lv);
           lv.setAdapter(adapter);
           lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			// position lines up with the lists because getIniteItems built the grid items in list
			// order.
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				// the next service run lists the albums of the chosen user
				SharedPreferences  settings=getSharedPreferences("Picasa", MODE_PRIVATE);
				settings.edit().putString("Status", "UserAlbum").commit();
				// In keyword mode the albumID list holds the field AlbumXML took from index 2, and
				// here it becomes the user name; an entry X makes the next feed ".../api/user/X".
				settings.edit().putString("UserName", albumID.get(position)).commit();
				System.out.println("albumID.get(position)-->"+albumID.get(position));
				// Kept in a static field of DataAccess rather than passed as an intent extra.
				DataAccess.userAlbumPicasa=albumTitle.get(position);
				Intent intent=new Intent();
	    		intent.setClass(PicasaActivity.this,UserAlbum.class);
	    		PicasaActivity.this.startActivity(intent);
			}
	    	   
       });
       }
       /**
        * Builds one grid item for each cover URL, paired with the title at the same index.
        */
       public List<ImageAndText> getIniteItems(){
		  List<ImageAndText> dataArray = new ArrayList<ImageAndText>();
		  for(int i=0;i<albumCoverUrl.size();i++){
		   ImageAndText item = new ImageAndText(albumCoverUrl.get(i),albumTitle.get(i));
		   dataArray.add(item);
		  }
		  return dataArray;
		 }
	  /**
	   * onReceive runs on the main thread, so it can build the grid and dismiss the dialog
	   * directly.
	   */
	  private class DataReceiver extends BroadcastReceiver{
		 @Override
		  public void onReceive(Context context, Intent intent) {

		   albumID=intent.getStringArrayListExtra("albumID");
		   albumCoverUrl=intent.getStringArrayListExtra("albumCoverUrl");
		   albumTitle=intent.getStringArrayListExtra("albumTitle");
		   // Zero results, whether real or caused by a failure the service swallowed, close the
		   // screen with a toast.
		   if(albumCoverUrl.size()>0){
		    creatList();
		   }else{
		    DisplayToast("Sorry,No Pictures");
		    finish();
		   }
		   if (progressDialog != null) {
        	progressDialog.dismiss();
           }
                // Stops the service explicitly once the result has been handled.
                stopService(myIntent);
		  }
		}
	  @Override
	  protected void onStart() {
	   // Each onStart registers a new receiver, and onStop unregisters it, so results sent while
	   // the activity is stopped are lost.
	   dataReceiver = new DataReceiver();
	   IntentFilter filter = new IntentFilter();
	   filter.addAction("cyl.picasa.album");
	   registerReceiver(dataReceiver, filter);
	   super.onStart();
	  }
	  @Override
	   protected void onStop() {
	    unregisterReceiver(dataReceiver);
	    super.onStop();
	  }
		public void DisplayToast(String str) {
		    Toast toast=Toast.makeText(this, str, Toast.LENGTH_LONG);
		    toast.setGravity(Gravity.TOP, 0, 220);
		    toast.show();
		}  
		/**
		 * Reports false when there is no active network or the active one is unavailable.
		 */
		private boolean CheckNet(){
			  ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);   
			  NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();   
			  if (activeNetInfo != null){
				      return activeNetInfo.isAvailable();
				 }   
			   else   
			       return false;  
		  }
	@Override
	public void onClick(View v) {
		// home opens RSSActivity and back finishes this activity; both are checked by identity.
		if(v==home){
			Intent intent=new Intent();
    		intent.setClass(PicasaActivity.this,RSSActivity.class);
    		PicasaActivity.this.startActivity(intent);
		}
		if(v==back){
			finish();
		}
	}
     
}
