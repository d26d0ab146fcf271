package com.galribex.a.b;

/** A ration from the AdView server. */
public class d {
	public int type;
	public String key;
	public String key2;
}
