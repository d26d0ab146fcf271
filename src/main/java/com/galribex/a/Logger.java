/*
 * Writes every message at debug level under the single tag "AdView".
 */
package com.galribex.a;

import android.util.Log;

public class Logger {
	public static void log(String s) {
		Log.d("AdView", s);
	}
}
