/*
 * Stand-in for the ad service's banner view, which is not rebuilt here: a View that layouts can
 * hold, showing nothing and taking no room.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad is shown, so the banner takes no room from the views above it. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/** The ad service is not reached: no ad is shown. */
	public void loadAd(AdRequest request) {
	}
}
