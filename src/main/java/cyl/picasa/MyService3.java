/*
 * Runs a started service that, on a worker thread, downloads a Picasa Web XML feed, parses it and
 * broadcasts the result as three parallel string lists (albumID, albumCoverUrl, albumTitle) with
 * "ServiceStatus" set to "Setting" on action "cyl.picasa.album", then stops itself. The "Status"
 * preference in "Picasa" chooses the feed: "Album" searches all albums by keyword, "UserAlbum"
 * lists one user's albums, and "PhotoList" lists the photos of one album. A network or parse
 * failure is swallowed and yields empty lists. If Status matches none of the three, the broadcast
 * carries only its action.
 */
package cyl.picasa;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Xml;

import cyl.picasacontrol.AlbumHandler;
import cyl.picasacontrol.PhotoHandler;
import cyl.picasacontrol.UserAlbumHandler;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyService3 extends Service {
    boolean flag;
	String content;
      @Override
      public IBinder onBind(Intent intent) {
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

           // the fetch runs off the main thread
           new Thread() {
                @Override
                public void run() {
                     doJob();
                }
           }.start();

           // Termination comes from stopSelf in doJob once the broadcast is sent.
           return START_STICKY_COMPATIBILITY;
      }

      public void doJob(){
           Intent intent = new Intent();
           intent.setAction("cyl.picasa.album");
           SharedPreferences  settings=getSharedPreferences("Picasa", MODE_PRIVATE);
           // Missing preferences fall back to a keyword search with the default keyword.
           String status=settings.getString("Status", "Album");
           String keyWord=settings.getString("KeyWord", "stockings");
           String userName=settings.getString("UserName","sampleuser");
           String AlbumID=settings.getString("AlbumID", "sampleuser");
           System.out.println("status--->"+status);
           if(status.equals("Album")){
           intent= AlbumXML(intent,keyWord);
           System.out.println("Finished--->"+status);
           }else if(status.equals("UserAlbum")){
          	intent= UserAlbumXML(intent,userName);
          }else if(status.equals("PhotoList")){
       	   intent=PhotoListXML(intent,userName,AlbumID);

           }

           sendBroadcast(intent);
           stopSelf();

      }

      @Override
      public void onDestroy() {

           super.onDestroy();
      }
      /**
       * Each photo URL from PhotoHandler.getBigPhoto goes into both albumID and albumCoverUrl with
       * an empty title, so the three lists keep equal length for receivers that index them
       * together.
       */
      public Intent PhotoListXML(Intent intent,String userName,String AlbumID){
           ArrayList<String> albumID =new ArrayList<String>();
           ArrayList<String> albumCoverUrl=new ArrayList<String>();
           ArrayList<String> albumTitle=new ArrayList<String>();
           // userName and AlbumID are spliced into the URL as stored, without encoding.
           String path="http://picasaweb.google.com/data/feed/api/user/"+userName+"/albumid/"+AlbumID;
           System.out.println("PhotoListXML-->"+path);
           try {
   			URL url = new URL(path);
   			PhotoHandler photoHandler = new PhotoHandler();
   			InputStream in = url.openConnection().getInputStream();
   			try {
   				Xml.parse(in, Xml.Encoding.UTF_8, photoHandler);
   			} finally {
   				in.close();
   			}
   			// The handler collects its results during Xml.parse, so they are read only after
   			// parsing has finished.
   			List<String> data = photoHandler.getBigPhoto();
   			for(int i=0;i<data.size();i++){
               albumID.add(data.get(i));
   			    albumCoverUrl.add(data.get(i));
   			    albumTitle.add("");
   			}


   			} catch (Exception e){}
           // Reached after success or after any swallowed exception; since items are added only
           // after parsing completes, a failure leaves all three lists empty.
           intent.putStringArrayListExtra("albumID", albumID);
           intent.putStringArrayListExtra("albumCoverUrl",albumCoverUrl);
           intent.putStringArrayListExtra("albumTitle", albumTitle);
           intent.putExtra("ServiceStatus", "Setting");
           return intent;
          }
      /**
       * Lists the albums of one user; each parsed row holds the album id at index 0, the cover URL
       * at 1 and the title at 2.
       */
      public Intent UserAlbumXML(Intent intent,String userName){
           ArrayList<String> albumID =new ArrayList<String>();
           ArrayList<String> albumCoverUrl=new ArrayList<String>();
           ArrayList<String> albumTitle=new ArrayList<String>();
           String path="http://picasaweb.google.com/data/feed/api/user/" + userName;
           System.out.println("UserAlbumXML-->"+path);
           try {
   			URL url = new URL(path);
   			UserAlbumHandler userAlbumHandler = new UserAlbumHandler();
   			InputStream in = url.openConnection().getInputStream();
   			try {
   				Xml.parse(in, Xml.Encoding.UTF_8, userAlbumHandler);
   			} finally {
   				in.close();
   			}
   			List<String[]> data = userAlbumHandler.getParsedData();
   			for(int i=0;i<data.size();i++){
               albumID.add(data.get(i)[0]);
   			    albumCoverUrl.add(data.get(i)[1]);
   			    albumTitle.add(data.get(i)[2]);
   			}


   			} catch (Exception e){}
           intent.putStringArrayListExtra("albumID", albumID);
           intent.putStringArrayListExtra("albumCoverUrl",albumCoverUrl);
           intent.putStringArrayListExtra("albumTitle", albumTitle);
           intent.putExtra("ServiceStatus", "Setting");
           return intent;
          }
      /**
       * Runs a keyword search across all albums and keeps only the first album for each distinct
       * title.
       */
      public Intent AlbumXML(Intent intent,String keyWord ){
      ArrayList<String> albumID =new ArrayList<String>();
      ArrayList<String> albumCoverUrl=new ArrayList<String>();
      ArrayList<String> albumTitle=new ArrayList<String>();
      // the words stay joined by '+'
      String path="http://picasaweb.google.com/data/feed/api/all?q="+URLEncoder.encode(keyWord).replace("%2B", "+");
      // For the keyword "a b+c", encode gives "a+b%2Bc" and the replace turns it into "a+b+c", so
      // a typed '+' also acts as a word separator.
      System.out.println("AlbumXML-->"+path);
              try {
    			URL url = new URL(path);
    			AlbumHandler albumHandler = new AlbumHandler();
    			InputStream in = url.openConnection().getInputStream();
    			try {
    				Xml.parse(in, Xml.Encoding.UTF_8, albumHandler);
    			} finally {
    				in.close();
    			}
    			// Rows from AlbumHandler use a different order from UserAlbumHandler: title at
    			// index 0, cover URL at 1 and id at 2.
    			List<String[]>data =albumHandler.getParsedData();
    			for(int i=0;i<data.size();i++){
    				// skip albums whose title is already listed
    				if(CheckSingle(albumTitle,data.get(i)[0])==true){
                     albumID.add(data.get(i)[2]);
        			 albumCoverUrl.add(data.get(i)[1]);
        			 albumTitle.add(data.get(i)[0]);
                    }
                    }

    			} catch (Exception e){}
              intent.putStringArrayListExtra("albumID", albumID);
              intent.putStringArrayListExtra("albumCoverUrl",albumCoverUrl);
              intent.putStringArrayListExtra("albumTitle", albumTitle);
              intent.putExtra("ServiceStatus", "Setting");
              return intent;
             }
      /**
       * Returns true when `in` is not yet in albumTitle, scanning linearly; with titles ["A","B"],
       * "B" gives false and "C" gives true, which makes the filtering in AlbumXML quadratic in the
       * feed size.
       */
      public boolean CheckSingle(ArrayList<String> albumTitle,String in){
	       boolean result=true;
	       for(int j=0;j<albumTitle.size();j++){
		   if(albumTitle.get(j).equals(in)){
			   result=false;
			   break;
		   }
	   }

	       return result;
    }
}
