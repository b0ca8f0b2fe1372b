/*
 * Encodes a Bitmap as a full-quality JPEG into an in-memory byte buffer and prints progress
 * messages to standard output.
 */
package cyl.download;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class File {
	public void writeFileData(String fileName,Bitmap myDownloadImage) {
		  ByteArrayOutputStream baos = new ByteArrayOutputStream();
		  myDownloadImage.compress(Bitmap.CompressFormat.JPEG, 100,baos);
		  baos.toByteArray();
		  System.out.println("file finished--->2");
		  try {
		    System.out.println("file finished");
		  } catch (Exception e) {
		   e.printStackTrace();
		  }  
		 }
}
