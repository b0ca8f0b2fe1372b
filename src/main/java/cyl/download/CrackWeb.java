/*
 * Splits fetched search-result HTML into three parallel lists: full image links, thumbnail sources
 * and source-page links. webLink does all the parsing and returns the first list. imageLink and
 * webPageLink only return lists that webLink filled, so call webLink first, and only once, because
 * each call appends again.
 */
package cyl.download;

import java.util.ArrayList;

public class CrackWeb {
	ArrayList<String> webLinks=new ArrayList<String>();
	ArrayList<String> imageLinks=new ArrayList<String>();	
	ArrayList<String> webPageLinks=new ArrayList<String>();	
	String myWebContent;
	
	public CrackWeb(String webContent){
		myWebContent=webContent;
	}
	
	public ArrayList<String> webLink(){
		String []temp=myWebContent.split("imgurl=");
		for(int weblinksnum=1;weblinksnum<temp.length;weblinksnum++)
		{
			String[] webLinkWhole=temp[weblinksnum].split("&amp;imgrefurl=");
			
			String[] imageLinkWhole=temp[weblinksnum].split("\" width=");
			
			// An entry is added only when the width marker, the src marker and the imgrefurl
			// marker are all found, which keeps the three lists index-aligned.
			if(imageLinkWhole.length>1){
				
				String[] imageLinkWhole2=imageLinkWhole[0].split("src=\"");
				if(imageLinkWhole2.length>1){
					if(webLinkWhole.length>1){
						
						String[] webPageLinkWhole=webLinkWhole[1].split("&amp;usg=");
						
						imageLinks.add(imageLinkWhole2[1]);
						webLinks.add(webLinkWhole[0]);
						webPageLinks.add(webPageLinkWhole[0]);
					}
				}
			}	
		}
		return webLinks;
	}
	
	public ArrayList<String> imageLink(){
		return imageLinks;
	}
	
	public ArrayList<String> webPageLink(){
		return webPageLinks;
	}
	
}
