/*
 * Stand-in for the ad service's banner view: ads are not served here, so this is a plain,
 * empty view that the layouts place as "ad" and that takes a request without showing anything.
 * Showing no ad, it takes no room: its width is the one its parent gives, its height is 0.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	public void loadAd(AdRequest request) {
	}
}
