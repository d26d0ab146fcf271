/*
 * Plain record filled from one comma-separated line of the server's config answer.
 */
package com.galribex.a.b;

/** A ration from the AdView server. */
public class Ration {
	public int type;
	public String key;
	public String key2;
}
