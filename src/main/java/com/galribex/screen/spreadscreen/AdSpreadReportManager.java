/*
 * Builds AdView server requests from AdViewTargeting's base URL. open is shared with
 * AdSpreadManager's config fetch, and the report methods send a click or impression for a ration
 * on a new thread, reading no answer. The key is copied from the manager at construction, so later
 * changes to keyAdView are not seen.
 */
package com.galribex.screen.spreadscreen;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import com.galribex.AdViewTargeting;
import com.galribex.a.Logger;
import com.galribex.a.b.Ration;

public class AdSpreadReportManager {
	private final String key;

	public AdSpreadReportManager(AdSpreadManager adSpreadManager) {
		key = adSpreadManager.keyAdView;
	}

	/** Opens the AdView server's answer to path followed by the app key. */
	static InputStream open(String path, String key) throws IOException {
		return new URL(AdViewTargeting.getServerUrl() + path + URLEncoder.encode(key, "UTF-8")).openStream();
	}

	public void reportClick(Ration r) {
		report(r, "click");
	}

	public void reportImpression(Ration r) {
		report(r, "impression");
	}

	private void report(final Ration r, final String event) {
		new Thread(() -> {
			try {
				// Type 23, event "click" and key "baidu" request
				// /report?type=23&event=click&key=baidu. Only the key is URL-encoded, and the
				// stream is closed unread.
				open("/report?type=" + r.type + "&event=" + event + "&key=", key).close();
			} catch (IOException e) {
				Logger.log("report " + event + " failed: " + e);
			}
		}).start();
	}
}
