package com.galribex.a;

import android.util.Log;

public class d {
	public static void O(String s) {
		Log.d("AdView", s);
	}
}
