package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for Baidu's splash ad (an ad service): a placeholder, failing without an app SID. */
public class SplashAd {
	public enum SplashType { REAL_TIME }

	public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String placeId, boolean canClick,
			SplashType type) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> {
			if (TextUtils.isEmpty(AdView.appSid)) {
				listener.onAdFailed("no app SID");
				return;
			}
			TextView ad = new TextView(context);
			ad.setText("AD");
			ad.setTextSize(48);
			ad.setTextColor(Color.WHITE);
			ad.setBackgroundColor(0xFFC62828);
			ad.setGravity(Gravity.CENTER);
			ad.setOnClickListener(v -> listener.onAdClick());
			container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			listener.onAdPresent();
			handler.postDelayed(() -> {
				container.removeView(ad);
				listener.onAdDismissed();
			}, 5000);
		});
	}
}
