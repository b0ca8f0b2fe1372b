/*
 * Runs a started service that fetches one image from the link saved in the "Picasa" preferences on
 * a worker thread, re-encodes it as JPEG and writes it to disk. The "WebStatus" preference picks
 * the target: "Setting" overwrites test.jpg in app-private storage, while "Downloading" writes a
 * numbered file into a SearchBrowser folder on external storage and advances the "FileNum" counter
 * kept in the "part" preferences. Every run ends with a broadcast on action "cyl.picasa.web" whose
 * "status" extra tells listeners the outcome, after which the service stops itself.
 */
package cyl.picasa;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.IBinder;

import cyl.picasacontrol.download;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyService2 extends Service {
    boolean flag;
	String content;
      @Override
      public IBinder onBind(Intent intent) {
           // Returning null means the service can only be started, never bound.
           return null;
    }

      @Override
      public void onCreate() {

           flag=true;
           super.onCreate();
      }

      @Override
      public int onStartCommand(Intent intent, int flags, int startId) {

           System.out.println("flags-->"+flags+"startId-->"+startId);

           // the download runs off the main thread
           new Thread() {
                @Override
                public void run() {
                     doJob();
                }
           }.start();

           // The job ends through stopSelf at the end of doJob, not through this return value.
           return START_STICKY_COMPATIBILITY;
      }

      /**
       * Each start command launches its own thread running this method, so two quick starts run
       * two jobs side by side against the same preferences.
       */
      public void doJob(){
        	Intent intent = new Intent();
   			intent.setAction("cyl.picasa.web");
   			// "finished" survives only when WebStatus is neither "Setting" nor "Downloading";
   			// every other path overwrites it with "Setting", "Downloading", "Failed" or "SD".
   			intent.putExtra("status", "finished");
   			SharedPreferences  settings=getSharedPreferences("Picasa", MODE_PRIVATE);
   			SharedPreferences  partSettings=getSharedPreferences("part", MODE_PRIVATE);
   			String status=settings.getString("WebStatus", "Setting");
   			String ImageLink=settings.getString("WebImageLink", "https://market.android.com/publish/gwt/images/logo-market.png");
   			// FileNum names the next external file and starts at 0 when never written, so the
   			// first download becomes 0.jpg.
   			int fileNum=partSettings.getInt("FileNum", 0);
   			System.out.println(fileNum);
   			if(status.equals("Setting")){
   				String fileName = "test.jpg";
   				System.out.println("ImageLink--->"+ImageLink);
   				try {
						 // MODE_PRIVATE truncates any earlier test.jpg, so each "Setting" run
						 // replaces the previous image.
						 FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);
						 Bitmap myDownloadImage =download.getImage(ImageLink);
						 ByteArrayOutputStream baos = new ByteArrayOutputStream();
							try {
							 // Quality 100 is the highest JPEG setting; the image is re-encoded
							 // whatever format the server sent.
							 myDownloadImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
							 byte[] bytes = baos.toByteArray();
							  try {
				        	         fout.write(bytes);
				        	         fout.close();
				        	         // On success the status echoes the mode, so receivers can
				        	         // tell which branch finished.
				        	         intent.putExtra("status", "Setting");
								} catch (IOException e) {
									e.printStackTrace();
									intent.putExtra("status", "Failed");
								}
							} catch (NullPointerException e) {
							// the download returned no image
							intent.putExtra("status", "Failed");
							} finally {
								try {
									fout.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

					} catch (FileNotFoundException e) {
						e.printStackTrace();
						intent.putExtra("status", "Failed");
					}


   			}else if(status.equals("Downloading")){

   					// With FileNum at 3 this writes 3.jpg, and a successful write stores 4 so the
   					// next run writes 4.jpg.
   					String fileName = fileNum+".jpg";
   					String sDStateString = Environment.getExternalStorageState();
	           	    // The image is fetched before the storage state is checked, so a download
	           	    // still happens when the result turns out to be "SD".
	           	    Bitmap myDownloadImage =download.getImage(ImageLink);
	           	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	           	    try {
						myDownloadImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						 byte[] bytes = baos.toByteArray();
	      	           if (sDStateString.equals(Environment.MEDIA_MOUNTED)) {
	      	                   try
	      	                   {
	      	                       File SDFile = Environment.getExternalStorageDirectory();
	      	                       File myDirect = new File(SDFile.getAbsolutePath()+File.separator+"SearchBrowser");
	      	                       if(!myDirect.exists()){
	      	                              myDirect.mkdirs();
	      	                       }
	      	                       File myFile = new File(myDirect.getAbsolutePath()+File.separator+fileName);
	      	                       if(!myFile.exists()){
	      	                              myFile.createNewFile();
	      	                       }
	      	                       FileOutputStream outputStream = new FileOutputStream(myFile);
	      	                       try {
	      	                           outputStream.write(bytes);
	      	                       } finally {
	      	                           outputStream.close();
	      	                       }
	      	                       // The counter moves only after the bytes are written and the
	      	                       // stream closed; any exception skips this line, so the same
	      	                       // file name is reused on the next try.
	      	                       partSettings.edit().putInt("FileNum", fileNum+1).commit();
	      	                       intent.putExtra("status", "Downloading");
	      	                   }
	      	                   catch (Exception e)
	      	                   {
	      	                   	// Covers directory creation, file creation and the write itself.
	      	                   	intent.putExtra("status", "Failed");
	      	                   }
	      	           } else {
	      	           	// External storage is not mounted: nothing is written and FileNum stays
	      	           	// unchanged.
	      	           	intent.putExtra("status", "SD");
	      	           }
					} catch (NullPointerException e) {
						// the download returned no image
						intent.putExtra("status", "Failed");
					}
   			}

			// Reached on every path, so listeners always get exactly one status per run.
			this.sendBroadcast(intent);
   			this.stopSelf();
      }

      @Override
      public void onDestroy() {

           super.onDestroy();
      }


}
