/*
 * Plain HTTP helpers: getWeb returns a page's text and getImage returns a decoded Bitmap, and both
 * print and swallow errors instead of throwing.
 */
package cyl.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class download {
	// 获取网页内容
public static String getWeb(String s) {
   StringBuffer sb = new StringBuffer();
   BufferedReader buffer = null;
   try {
    URL url = new URL(s);
    HttpURLConnection urlConn = (HttpURLConnection) url
      .openConnection();
    // InputStreamReader here uses the platform default charset.
    buffer = new BufferedReader(new InputStreamReader(urlConn
      .getInputStream()));
    String temp = null;

    // Lines are appended without separators, so line breaks are dropped from the returned text.
    while ((temp = buffer.readLine()) != null) {
     sb.append(temp);
    }

   } catch (Exception e) {
    e.printStackTrace();
   } finally {
    try {
     buffer.close();
    } catch (Exception e) {
     e.printStackTrace();
    }
   }
   // On any failure this is whatever was read before the error, possibly an empty string.
   return sb.toString();
  }

/**
 * Returns null if the link is malformed, reading fails or the stream can't be decoded as an image.
 */
public static Bitmap getImage(String imageUrl){
	URL myFileUrl = null;
	Bitmap bitmap = null;
 	try {
 		myFileUrl = new URL(imageUrl);
 	} catch (MalformedURLException e) {
 		e.printStackTrace();
 	}
 	if (myFileUrl == null) {
 		return bitmap;
 	}
 	try {
 		HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
 		conn.setDoInput(true);
 		conn.connect();
 		InputStream is = conn.getInputStream();
 		// decodeStream returns null when the bytes aren't a decodable image.
 		bitmap = BitmapFactory.decodeStream(is);
 		is.close();
 	} catch (IOException e) {
 		e.printStackTrace();
 	}
 	return bitmap;
}
}
