/*
 * requestAndshow fetches the rations for keyAdView on a background thread and queues them, then
 * hands over to rotateThreadedPri on the main thread. That pass discards rations with no
 * registered adapter, or whose adapter can't be created, and starts the first one that works. It
 * reports onReceivedAdFailed once the queue is empty. Adapters report back through the Ad*
 * methods, which forward to the AdSpreadInterface. rotateThreadedPri is public, so calling it
 * again continues with the rations still queued.
 */
package com.galribex.screen.spreadscreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galribex.a.Logger;
import com.galribex.a.b.Ration;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.interfaces.AdSpreadInterface;
import com.galribex.screen.spreadscreen.adapters.AdBaiduSpreadAdapter;
import com.galribex.screen.spreadscreen.adapters.AdFillSpreadAdapter;
import com.galribex.screen.spreadscreen.adapters.AdViewBIDSpreadAdapter;

/** Runs a spread ad through the rations that the AdView server gives for its key, in order. */
public class AdSpreadManager {
	/**
	 * Shared by every manager and filled once when the class loads. Each adapter class's static
	 * load gets the registry to add its types.
	 */
	private static final AdapterRegistry registry = new AdapterRegistry();

	static {
		AdBaiduSpreadAdapter.load(registry);
		AdFillSpreadAdapter.load(registry);
		AdViewBIDSpreadAdapter.load(registry);
	}

	public Activity activityReference;
	public WeakReference<ViewGroup> spreadParentView;
	public String keyAdView;
	private Drawable spreadLogo;
	private Drawable spreadBackground;
	private AdSpreadInterface listener;
	/**
	 * Bound to the main looper, so adapter creation, handle and the failure callback all run on
	 * the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayDeque<Ration> rations = new ArrayDeque<Ration>();
	/**
	 * The ration whose adapter was started last. AdReceiveAd reports its type, so it is assigned
	 * before handle runs, because handle may report a received ad at once.
	 */
	private Ration current;

	public AdSpreadManager(Activity activity, String key, ViewGroup parent) {
		activityReference = activity;
		keyAdView = key;
		spreadParentView = new WeakReference<ViewGroup>(parent);
	}

	public void setSpreadLogo(Drawable logo) {
		spreadLogo = logo;
	}

	public WeakReference<Drawable> getSpreadLogoDrawable() {
		// Gives a new weak reference on each call, or null while no logo is set.
		return spreadLogo == null ? null : new WeakReference<Drawable>(spreadLogo);
	}

	public void setBackgroundColor(int color) {
		spreadBackground = new ColorDrawable(color);
	}

	public Drawable getSpreadBackgroundColor() {
		// Null until setBackgroundColor is called.
		return spreadBackground;
	}

	public void setAdViewInterface(AdSpreadInterface listener) {
		this.listener = listener;
	}

	public void requestAndshow() {
		new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(AdSpreadReportManager.open("/config?key=", keyAdView), "UTF-8"));
				// A line that doesn't parse ends the loop through the catch, but the rations read
				// before it stay queued. Rotation still runs below, and with an empty queue it
				// reports failure.
				for (String line; (line = in.readLine()) != null;) {
					// The limit -1 keeps trailing empty fields. For example "997,," splits into
					// ["997","",""], so f[2] exists and key and key2 are empty strings.
					String[] f = line.split(",", -1);
					Ration r = new Ration();
					r.type = Integer.parseInt(f[0]);
					r.key = f[1];
					r.key2 = f[2];
					rations.add(r);
				}
				in.close();
			} catch (Exception e) {
				Logger.log("rations: " + e);
			}
			rotateThreadedPri();
		}).start();
	}

	public void rotateThreadedPri() {
		handler.post(() -> {
			// poll removes each ration as it is tried, so a later call resumes after it. For
			// example, a queue of types 23, 5 and 997 whose type 23 adapter reports failure and
			// calls this again skips type 5, which has no adapter, and starts 997.
			for (Ration r; (r = rations.poll()) != null;) {
				Class<?> adapterClass = registry.get(r.type);
				if (adapterClass == null)
					continue;
				try {
					// newInstance needs an accessible no-argument constructor. A reflective
					// failure is logged and the loop moves on to the next ration.
					AdViewAdapter adapter = (AdViewAdapter) adapterClass.newInstance();
					current = r;
					adapter.initAdapter(this, r);
					adapter.handle();
					// Returning leaves the remaining rations queued for a later rotation.
					return;
				} catch (ReflectiveOperationException e) {
					Logger.log("adapter " + r.type + ": " + e);
				}
			}
			listener.onReceivedAdFailed("no ration left for " + keyAdView);
		});
	}

	public void AdReceiveAd(View view) {
		listener.onReceivedAd(current.type, view);
	}

	public void AdDismiss() {
		listener.onAdDismiss();
	}

	public void AdDismissByUser() {
		listener.onAdDismissByUser();
	}

	public void AdCustomNotify(ViewGroup viewGroup, int ruleTime, int delayTime) {
		listener.onAdNotifyCustomCallback(viewGroup, ruleTime, delayTime);
	}
}
