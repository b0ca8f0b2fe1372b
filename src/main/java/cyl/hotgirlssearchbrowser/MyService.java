/*
 * A started service that runs doJob on a new thread for each start command. doJob loads the
 * keyword and page from the "part" preferences into DataAccess, fetches the search page and parses
 * it with CrackWeb. It then broadcasts the three link lists as the extras data, image and page,
 * and stops itself.
 */
package cyl.hotgirlssearchbrowser;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import cyl.download.CrackWeb;
import cyl.download.DataAccess;
import cyl.download.download;

import java.util.ArrayList;

public class MyService extends Service{
	boolean flag;
	String content;

	@Override
	public void onCreate() {
		flag=true;
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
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
		// With START_STICKY_COMPATIBILITY the system may recreate the service after it is killed,
		// without a guarantee that onStartCommand is called again.
		return START_STICKY_COMPATIBILITY;
	}
	
	public void doJob(){
		Intent intent = new Intent();
		intent.setAction("wyf.wpf.Sample_3_6");
		SharedPreferences settings =this.getSharedPreferences("part", MODE_PRIVATE);
		DataAccess.pageNum=settings.getInt("pageNum", 0);
		// Without a stored keyword, the current DataAccess.keyWord is kept.
		DataAccess.keyWord = settings.getString("keyWord", DataAccess.keyWord);
		System.out.println("DataAccess.keyWord-S->"+DataAccess.keyWord);
		System.out.println(DataAccess.urlGoogle());
		content =download.getWeb(DataAccess.urlGoogle());
		CrackWeb myCrackWeb=new CrackWeb(content);
		ArrayList<String> weblinks=myCrackWeb.webLink();
		ArrayList<String> imagelinks=myCrackWeb.imageLink();
		ArrayList<String> webpagelinks=myCrackWeb.webPageLink();
		// Each ArrayList travels as a Serializable extra.
		intent.putExtra("data", weblinks);
		intent.putExtra("image", imagelinks);
		intent.putExtra("page", webpagelinks);
		System.out.println("content-->" + content);
		sendBroadcast(intent);
		stopSelf();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
}
