package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for AdMob's ad view: a plain placeholder. No ad server can be reached here, so a
 * request only logs.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("AdMob ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(0xF4, 0xC2, 0x0D));
	}

	public void loadAd(AdRequest request) {
		Log.d("AdView", "no ad server can be reached");
	}
}
