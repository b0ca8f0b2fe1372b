/*
 * Holds the app's shared settings and state as public static fields and builds search addresses
 * from them. urlGoogle reads keyWord and pageNum, so callers set those first, and realtime formats
 * today's date.
 */
package cyl.picasacontrol;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataAccess {
	
	public static int eachPageAmount = 5000;
	
	public static int listItemID = 0;
	
	public static int ClassID = 0;
	public static int tagID = 2;
	
	public static int listItemID2 = 0;
	public static int pageNum = 0;
	
	public static String keyWord = "liuyifei";
	
	public static List<ImageAndText> myList;
	
	public static String imageLink = "";
	public static String link = null;
	public static String firstWeb = null;
	public static ArrayList<String> webPageLinks;
	public static ArrayList<String> webLinks;
	
	public static ArrayList<String> imageLinks;
	public static String localUrl;
	public static int loadLocalImage = 0;
	public static URL url = null;
	
	public static String title;
	public static String des;
	public static String keyWordPicasa;
	public static String userAlbumPicasa;
	public static String photoListPicasa;
	
	public static String[] item_array;
	public static String[] date_array;
	public static String[] sign_array;
	
	/**
	 * Gives month, day and year joined by a slash and a space; the month gets one added because
	 * Calendar counts months from zero.
	 */
	public static String realtime(){
		
			Calendar c = Calendar.getInstance();
			return String.valueOf(c.get(Calendar.MONTH)+1) +"/ "
							+String.valueOf(c.get(Calendar.DATE))+ "/ "
							+String.valueOf(c.get(Calendar.YEAR));
	}
	
	/**
	 * Splits keyWord at each hyphen: the first part is the query, and a second part of m, w, d or
	 * c picks which control string is appended; any other letter, or no hyphen, keeps the default,
	 * and parts after the second are ignored. For example, "red car-w" gives the query "red+car"
	 * with the qdr:w control, and pageNum is passed as the start offset.
	 */
	public static String urlGoogle(){
		String control = "&tbs=isz:lt,islt:qsvga";
		String[] myKeyWord = keyWord.split("-");
		if (myKeyWord.length > 1) {
			System.out.println("myKeyWord[1]-->"+myKeyWord[1]);
			if (myKeyWord[1].equals("m")) {
				control = "&tbs=qdr:m,isz:lt,islt:qsvga";
			}			
			if (myKeyWord[1].equals("c")) {
				control = "&tbs=isz:lt,islt:qsvga";
			}
			if (myKeyWord[1].equals("w")) {
				control = "&tbs=qdr:w,isz:lt,islt:qsvga";
			}
			if (myKeyWord[1].equals("d")) {
				control = "&tbs=qdr:d,isz:lt,islt:qsvga";
			}
		}				
		// the words stay joined by '+'
		return "http://www.google.com/search?q=" + URLEncoder.encode(myKeyWord[0]).replace("%2B", "+")
				           + "&hl=en&biw=1280&bih=713&gbv=2&ie=UTF-8" + control
				           + "&tbm=isch&sa=N&start=" + pageNum + "&ndsp=20";
	}
	
}
