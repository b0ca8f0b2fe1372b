/*
 * Opens the link held in DataAccess.link in a WebView with zoom controls.
 */
package cyl.hotgirlssearchbrowser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cyl.download.DataAccess;
import cyl.sexygirlsfollower.R;

/**
 * Shows DataAccess.link, a result's page or picture, keeping followed links inside its WebView.
 */
public class RSSWeb extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		WebView mWebView = (WebView) findViewById(R.id.webview);
		// Loading the url here and returning true keeps each followed link in this WebView rather
		// than handing it to another app.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.loadUrl(DataAccess.link);
	}
}
