package com.umeng.analytics;

/** Stand-in for Umeng analytics' configuration: holds what the app sets. */
public class AnalyticsConfig {
	static String appkey;
	static String channel;
	static boolean encrypt;

	public static void setAppkey(String key) {
		appkey = key;
	}

	public static void setChannel(String c) {
		channel = c;
	}

	public static void enableEncrypt(boolean e) {
		encrypt = e;
	}
}
