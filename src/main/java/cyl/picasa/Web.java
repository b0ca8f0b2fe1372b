/*
 * Displays the page or image at DataAccess.link in a WebView and offers share, download and
 * set-as-wallpaper actions. Download and wallpaper both pass the link to MyService2 through the
 * "Picasa" preferences ("WebStatus" and "WebImageLink") and then start it. The service replies
 * with a "cyl.picasa.web" broadcast whose "status" extra chooses the message shown; the progress
 * dialog is then dismissed and the service stopped. For "Setting", the image is read back from the
 * app-private file "test.jpg" and applied as wallpaper.
 */
package cyl.picasa;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import cyl.picasacontrol.DataAccess;
import cyl.sexygirlsfollower.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Web extends Activity implements OnClickListener {
	private WebView mWebView;
	Intent myIntent;
	 /**
	  * Shared by the wallpaper and download actions, and the receiver dismisses whichever one is
	  * showing.
	  */
	 private ProgressDialog progressDialog=null;
	 private ProgressBar progressBar;
	 private ImageButton back,full,home,download,share;
	   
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
		        setContentView(R.layout.picasaweb);
		        home= (ImageButton) findViewById(R.id.home); 
		        home.setOnClickListener(this);
		        back= (ImageButton) findViewById(R.id.back); 
		        back.setOnClickListener(this);
		        share= (ImageButton) findViewById(R.id.share); 
		        share.setOnClickListener(this);
		        full= (ImageButton) findViewById(R.id.full); 
		        full.setOnClickListener(this);
		        download= (ImageButton) findViewById(R.id.download); 
		        download.setOnClickListener(this);
			    
		        mWebView=(WebView)findViewById(R.id.webview); 
       		 	progressBar = (ProgressBar)findViewById(R.id.progressBar1);
				AdView adView = (AdView)this.findViewById(R.id.adView2);
				adView.loadAd(new AdRequest());
		        
		        
		        mWebView.setWebViewClient(new WebViewClient() {
		        	//Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
		            public boolean shouldOverrideUrlLoading(WebView view, String url) {
		                // Loading every link in this same view keeps navigation inside the
		                // activity rather than opening an external browser. Returning true marks
		                // the URL as handled.
		                view.loadUrl(url);
		                return true;
		            }
		        });
		        mWebView.getSettings().setSupportZoom(true);
		        mWebView.getSettings().setBuiltInZoomControls(true);
		       
		  	  	mWebView.setWebChromeClient(new WebChromeClient() {
		  	  		public void onProgressChanged(WebView view, int progress) {
		  	  			// Each progress callback makes the bar visible again, so every new page
		  	  			// load shows it again. It hides once progress reaches 100.
		  	  			progressBar.setVisibility(View.VISIBLE);
		  	  			progressBar.setProgress(progress);
		  	  			if (progress == 100) {
		  						progressBar.setVisibility(View.GONE);
		  					}
		  		       }
		  	  });
		  
		        
		        String link=DataAccess. link;
		        System.out.println("link--->"+link);
		        mWebView.loadUrl(link);
		}

		    //Let the host application take part in the event of the user pressing the Back key.  
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag = false;
			// Back steps through the WebView's history first. Only when there is no earlier page
			// does the default handling run and close the activity.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) { 
				
				mWebView.goBack();        //goBack()表示返回WebView的上一页面
				flag = true;
			}else
				flag = super.onKeyDown(keyCode, event);
			return flag;
		}

		    public void onClick(View v) { 
		    	if ( v==home){
					finish();
		    	}
				// This if starts a chain separate from the home check, and the remaining buttons
				// are matched by else-if.
				if ( v==back) {
					// The back button sets the wallpaper: it records "Setting" and the link, and
					// the service does the fetch.
					progressDialog=ProgressDialog.show(Web.this, "", "Setting...", false,true);
					SharedPreferences settings = getSharedPreferences("Picasa", MODE_PRIVATE); 
    				// Both values are committed before startService, so they are already in
    				// storage when the service is started.
    				settings.edit().putString("WebStatus", "Setting").commit();
    				settings.edit().putString("WebImageLink", DataAccess. link).commit();
					myIntent=new Intent(Web.this,MyService2.class);
					this.startService(myIntent);   }
		    	else if ( v==full) { 
		    		Intent intent = new Intent(); 
			    	// Opens the keyword search screen without finishing this one.
			    	intent.setClass(Web.this , RSSActivity.class);
					startActivity(intent);}
		    	
		    	else if(v==share)
		    	{ 
		    	
		    	// Shares only the link text, through the system chooser.
		    	Intent intent = new Intent(Intent.ACTION_SEND);   
		    	intent.setType("text/plain"); //纯文本   
		    	intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing");   
		    	intent.putExtra(Intent.EXTRA_TEXT, DataAccess. link);   
		    	startActivity(Intent.createChooser(intent, "Select an action for sharing"));	
		    	}
		    	
		    	
		    	
			else if ( v==download) {
				progressDialog=ProgressDialog.show(Web.this, "", "Downloading...", false,true);
				SharedPreferences settings = getSharedPreferences("Picasa", MODE_PRIVATE); 
				settings.edit().putString("WebStatus", "Downloading").commit();
				settings.edit().putString("WebImageLink", DataAccess. link).commit();
				myIntent=new Intent(Web.this,MyService2.class);
				this.startService(myIntent);   
			}
		    }

		    
			@Override    
		    protected void onStart() {   
		    	 dataReceiver = new DataReceiver();
				 
			    IntentFilter filter = new IntentFilter(); 
			    filter.addAction("cyl.picasa.web");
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
				
				 // The recognised values are "Setting", "Downloading", "SD" and "Failed". Any
				 // other value shows no message but still dismisses the dialog and stops the
				 // service.
				 String str=intent.getStringExtra("status"); 
				
				
				if(str.equals("Setting"))
				{  
			            String fileName = "test.jpg";
			        	try {
							// openFileInput reads from this app's private files directory, not
							// from the SD card.
							FileInputStream inStream=Web.this.openFileInput(fileName);
							ByteArrayOutputStream  out=null;    
						    try   {   
								    out=new ByteArrayOutputStream();   
								    byte[] buffer=new byte[1024];   
								    int len=0;   
								    // Copies in 1024-byte chunks until read returns -1. For
								    // example, a 2500-byte file takes three reads of 1024, 1024
								    // and 452 bytes.
								    while((len=inStream.read(buffer))!=-1){   
								    out.write(buffer,0,len);   
		          
								        }   
								    out.close();   
								    inStream.close();   
								    byte[] b= out.toByteArray();  
								    // An empty file is reported as a failure and is not decoded.
								    if(b.length!=0)        
									 {   
						     			 Bitmap myDownloadImage=BitmapFactory.decodeByteArray(b, 0, b.length);
						     			 setWallpaper(myDownloadImage); 
						     			DisplayToast("Setting WallPaper Completed");
									 }
									 else  
									 { 
										 DisplayToast("Setting WallPaper Failed");
									 } 
								    } catch (IOException e)   {     
							        } 
				         }
				        catch (FileNotFoundException e1) {
							// A missing file only logs the stack trace with no toast, though the
							// dialog is still dismissed below.
							e1.printStackTrace();
						} 
				
				}
			 
			else if ( str.equals("Downloading"))
			{ 
				
				DisplayToast("Downloaded to SDcard/SearchBrowser");
			}
			else if ( str.equals("SD"))
			{ 
				
				DisplayToast("Sorry,No SD Card");
			}
			else if ( str.equals("Failed"))
			{ 
				
				DisplayToast("Sorry,this image can't download");
			}
			
						 
				 if (progressDialog != null)
				 {
			         progressDialog.dismiss();
				 }
				 
				 // Stops the service named by the intent from the last download or wallpaper
				 // press, which is MyService2.
				 Web.this.stopService(myIntent);
					 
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
		    /*****检测网络****/
			private boolean CheckNet()
			{
				ConnectivityManager mgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni=mgr.getActiveNetworkInfo();
				if(ni != null && ni.isAvailable()) 
				{	     return true;
				}
				return false;
			}
		    
		    
}
