package com.baidu.mobads;

/** Stand-in for Baidu's ad SDK: splash ad events. */
public interface SplashAdListener {
	void onAdClick();

	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdPresent();
}
