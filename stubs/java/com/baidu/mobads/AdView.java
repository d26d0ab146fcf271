package com.baidu.mobads;

import android.content.Context;

/** Stand-in for Baidu's ad SDK: holds the app SID and secret that SplashAd uses. */
public class AdView {
	static String appSid;
	static String appSec;

	public static void setAppSid(Context context, String sid) {
		appSid = sid;
	}

	public static void setAppSec(Context context, String sec) {
		appSec = sec;
	}
}
