package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/** Stand-in for Umeng's session agent: logs each session's length instead of sending it. */
public class MobclickAgent {
	private static long start;

	public static void onResume(Context context) {
		start = SystemClock.elapsedRealtime();
		Log.i("MobclickAgent", "session start");
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "session end: " + (SystemClock.elapsedRealtime() - start) + " ms, appkey "
				+ AnalyticsConfig.appkey + ", channel " + AnalyticsConfig.channel + ", encrypted " + AnalyticsConfig.encrypt);
	}
}
