/*
 * Shows the albums of the user named in DataAccess.userAlbumPicasa as a grid, while MyService3
 * does the fetching. onCreate checks the network, shows a progress dialog and starts the service.
 * The result comes back as a "cyl.picasa.album" broadcast whose three string lists replace
 * albumID, albumCoverUrl and albumTitle. The grid is then built, the dialog dismissed and the
 * service stopped. Tapping an album stores its ID and opens PhotoList.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class UserAlbum  extends  Activity  implements OnClickListener{
	GridView lv;
	private ImageButton back,home;
	private ProgressDialog progressDialog=null;
	Intent myIntent;
	DataReceiver dataReceiver;
	List<String[]> data=new ArrayList<String[]>();
	/**
	 * The three lists are parallel, so index i of each describes the same album.
	 */
	ArrayList<String> albumID=new ArrayList<String>(); 
	ArrayList<String> albumCoverUrl=new ArrayList<String>(); 
	ArrayList<String> albumTitle=new ArrayList<String>(); 
	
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
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picasamain);
       setTitle(DataAccess. userAlbumPicasa+"'s Albums");
       if(CheckNet())
	{
	
        	home= (ImageButton) findViewById(R.id.home); 
	        home.setOnClickListener(this);
	        
	        back= (ImageButton) findViewById(R.id.back); 
	        back.setOnClickListener(this);
		
		
		    AdView adView = (AdView)this.findViewById(R.id.adView);  
		    adView.loadAd(new AdRequest());
		  
	        lv = (GridView)this.findViewById(R.id.gridview);
	        
	        	// The last argument makes the dialog cancelable, so the user can dismiss it with
	        	// Back while the search runs.
	        	progressDialog=ProgressDialog.show(UserAlbum.this, "", "Searching for you...", false,true);
	    		myIntent=new Intent(UserAlbum.this,MyService3.class);
	    		this.startService(myIntent);
	    }
        else
    	{
    		DisplayToast("Please,Connect to the Internet!");
    		// With no network nothing is fetched, and the activity closes after the toast.
    		finish();
    	}
    }
    
	public void creatList()
    {
		 
		lv.setCacheColorHint(Color.TRANSPARENT);
		 
		
		List<ImageAndText> myList = getIniteItems();
		ImageAndTextListAdapter adapter = new ImageAndTextListAdapter(this,myList,lv); 
       lv .setAdapter(adapter);
       lv.setOnItemClickListener(new OnItemClickListener()  
	    {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) { 
				
				SharedPreferences settings = getSharedPreferences("Picasa", MODE_PRIVATE); 
				settings.edit().putString("Status", "PhotoList").commit();
				// The album ID is read by grid position, which matches the order getIniteItems
				// built from the same index.
				settings.edit().putString("AlbumID", albumID.get(position)).commit();  
				DataAccess. photoListPicasa=albumTitle.get(position);  
				System.out.println("albumID.get(position)" +albumID.get(position));
				Intent intent = new Intent(); 
		    	intent.setClass(UserAlbum.this , PhotoList.class);
				startActivity(intent); 
			}
	    }); 	
       
  
    }
 
	public List<ImageAndText> getIniteItems() { 
		List<ImageAndText> dataArray = new ArrayList<ImageAndText>();
		// The item count follows albumCoverUrl, so albumTitle must hold at least as many entries.
		for (int i = 0; i < albumCoverUrl.size(); i++) 
		{
			ImageAndText item = new ImageAndText(albumCoverUrl.get(i),albumTitle.get(i));
			dataArray.add(item); 
		}
		return dataArray;
	}
	  

	@Override    
    protected void onStart() {   
    	 // A new receiver is registered on each onStart and removed in onStop, so broadcasts sent
    	 // while the activity is stopped are not delivered to it.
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

    private class DataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) { 
		
		 albumID=intent.getStringArrayListExtra("albumID");
		 albumCoverUrl=intent.getStringArrayListExtra("albumCoverUrl");
		 albumTitle=intent.getStringArrayListExtra("albumTitle");
		 // An empty result closes the activity, but the dialog is still dismissed and the service
		 // stopped below.
		 if(albumCoverUrl.size()>0)
		 {	creatList();}
			else
			{
				DisplayToast("Sorry,No Pictures");
				finish();
			}	
		 if (progressDialog != null)
		 {
	         progressDialog.dismiss();
		 }
		
		 // The service is stopped as soon as a result arrives, whether or not any albums came
		 // back.
		 UserAlbum.this.stopService(myIntent);
			  
		}
    }
	
	//提示
	public void DisplayToast(String str)
	{
		Toast toast =Toast.makeText(this,str ,Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show(); 
	}
	
	//检查网络
	private boolean CheckNet()
	{
		ConnectivityManager mgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni=mgr.getActiveNetworkInfo();
		// Returns true only when there is an active network that reports itself available.
		if(ni != null && ni.isAvailable()) 
		{	     return true;
		}
		return false;
	}

	public void onClick(View v) {
		if ( v==home){
			Intent intent = new Intent(); 
	    	intent.setClass(this , RSSActivity.class);
			startActivity(intent);}
		 // This is a separate if, not an else-if. Home starts RSSActivity but leaves this activity
		 // on the back stack, while back finishes it.
		 if ( v==back){
				finish();}
		
		}
	 
}
