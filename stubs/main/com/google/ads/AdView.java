/*
 * Stand-in for the ad service's banner view, which is not rebuilt here: a View that layouts can
 * hold, showing nothing.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The ad service is not reached: no ad is shown. */
	public void loadAd(AdRequest request) {
	}
}
