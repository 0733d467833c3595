package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Amazon ads SDK's ad view: a plain placeholder. No ad server can be reached
 * here, so every request fails, answered after loadAd returns to the listener set by then.
 */
public class AdLayout extends TextView {

	private AdListener listener;

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Amazon ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x00, 0x83, 0x8F));
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd(AdTargetingOptions options) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(AdLayout.this,
							new AdError(AdError.NETWORK_ERROR, "No ad server can be reached"));
				}
			}
		});
		return true;
	}
}
