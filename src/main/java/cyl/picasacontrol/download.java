/*
 * Fetches data over HTTP: getWeb returns a page's text and getImage decodes a bitmap, each opening
 * its own connection from a URL string. Both print failures and return what they have instead of
 * throwing.
 */
package cyl.picasacontrol;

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
	
	/**
	 * Lines are appended without separators, so the result has no line breaks; on a failure the
	 * text read so far, possibly empty, is returned.
	 */
	public static String getWeb(String u) {
		BufferedReader br = null;
		final StringBuffer sb = new StringBuffer();

		try {
				
			final URL url = new URL(u);
						
			final HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			br = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));

			String temp;
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}

		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// br is still null when the URL or connection fails, so this close throws and is
				// caught here as well.
				br.close();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns null when the URL is malformed or the connection fails.
	 */
	public static Bitmap getImage(String url){
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
            myFileUrl = new URL(url);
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
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
    } catch (IOException e) {
            e.printStackTrace();
    }
    return bitmap;
            
	}
}
