/*
 * requestAndshow builds an ad view inside a new dialog and makes this object its listener. The
 * dialog is shown only when the view reports a received ad, so a failed request never shows it.
 * Later ad events go to the AdInstlInterface, and every dismissal tears the ad view down before
 * onAdDismiss. setAdViewInterface must come before the first ad event, because each callback calls
 * the listener without a null check.
 */
package com.galribex.screen.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galribex.AdViewTargeting;
import com.galribex.a.Logger;
import com.galribex.interfaces.AdInstlInterface;
import com.kuaiyou.KyAdBaseView;
import com.kuaiyou.a.g;
import com.kuaiyou.interfaces.OnAdListener;

/** Shows an AdView network interstitial in a dialog that the user can close only in CANCLOSED mode. */
public class AdInstlManager implements OnAdListener {
	private static final int TYPE = 997;
	private final Activity activity;
	private final String key;
	private AdInstlInterface listener;
	private Dialog dialog;
	private boolean closable;

	public AdInstlManager(Activity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	public void setAdViewInterface(AdInstlInterface listener) {
		this.listener = listener;
	}

	public void requestAndshow() {
		// Read once per request, so changing the mode afterwards affects only the next
		// requestAndshow.
		closable = AdViewTargeting.getInstlSwitcherMode() == AdViewTargeting.InstlSwitcher.CANCLOSED;
		FrameLayout parent = new FrameLayout(activity);
		final g adView = new g(activity, key, parent, TYPE, AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST);
		adView.setSpreadAdListener(this);
		dialog = new Dialog(activity);
		dialog.setContentView(parent);
		// When false, the back key does not dismiss the dialog.
		dialog.setCancelable(closable);
		// Runs on every kind of dismissal: back key, the close control or onAdClose. The ad view
		// is released through b() before the app hears onAdDismiss.
		dialog.setOnDismissListener(d -> {
			adView.b();
			listener.onAdDismiss();
		});
		Logger.log("interstitial requested");
	}

	@Override
	public void onReceivedAd(KyAdBaseView view) {
		dialog.show();
		Logger.log("interstitial shown");
		listener.onReceivedAd(TYPE, view);
	}

	@Override
	public void onDisplayed(KyAdBaseView view) {
		listener.onDisplayAd();
	}

	@Override
	public void onAdClicked(KyAdBaseView view) {
		listener.onClickAd();
	}

	@Override
	public void onAdClosedByUser(KyAdBaseView view) {
		// Without CANCLOSED the close control does nothing, and the dialog stays until onAdClose
		// dismisses it.
		if (closable)
			dialog.dismiss();
	}

	@Override
	public void onAdClose(KyAdBaseView view) {
		dialog.dismiss();
	}

	@Override
	public void onAdNotifyCustomCallback(ViewGroup viewGroup, int ruleTime, int delayTime) {
	}

	@Override
	public void onConnectFailed(KyAdBaseView view, String reason) {
		listener.onReceivedAdFailed(reason);
	}
}
