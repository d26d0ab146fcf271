package com.baidu.mobads;

/** Stand-in for Baidu's ad SDK (an ad service, not rebuilt): holds the channel. */
public class AdService {
	static String channelId;

	public static void setChannelId(String id) {
		channelId = id;
	}
}
