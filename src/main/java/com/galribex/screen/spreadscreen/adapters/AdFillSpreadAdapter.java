/*
 * Spread (splash) adapter for network type 997 that registers only when the class com.kuaiyou.a.g
 * can be loaded. handle takes the spread manager from the adSpreadMgr reference, caches it in a
 * field, and builds a g instance over the manager's activity, key and parent view. It applies the
 * manager's logo and background when present and registers this adapter as the listener. The
 * callbacks then forward close, user-close, custom-notify and received-ad events to the cached
 * manager, call rotateThreadedPri on connection failure, and send click and impression reports
 * through one lazily created report manager.
 */
package com.galribex.screen.spreadscreen.adapters;

import android.app.Activity;
import android.view.ViewGroup;

import com.kuaiyou.KyAdBaseView;
import com.kuaiyou.a.g;
import com.kuaiyou.interfaces.OnAdListener;
import com.galribex.AdViewTargeting;
import com.galribex.a.Logger;
import com.galribex.a.b.Ration;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.spreadscreen.AdSpreadManager;
import com.galribex.screen.spreadscreen.AdSpreadReportManager;

public class AdFillSpreadAdapter extends AdViewAdapter implements OnAdListener {
	private g adViewRTBSpread = null;
	private AdSpreadReportManager adReportManager;
	/**
	 * Cached by handle. The close, notify and received-ad callbacks use this copy, while the
	 * click, failure and display callbacks read adSpreadMgr again.
	 */
	private AdSpreadManager adSpreadManager;

	public static void load(AdapterRegistry registry) {
		try {
			final Class<?> adViewTarget = Class.forName("com.kuaiyou.a.g");
			if (null != adViewTarget)
				registry.register(networkType(), AdFillSpreadAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	private static int networkType() {
		return 997;// net id
	}

	/**
	 * This overload takes an interstitial manager and does nothing for this spread adapter.
	 */
	public void initAdapter(AdInstlManager adinstlMgr, Ration r) {}
	public void handle() {
		adSpreadManager = adSpreadMgr.get();
			if (adSpreadManager != null) {
				Activity ac = adSpreadManager.activityReference;
				if (ac != null) {
					// The last argument is true only when the run mode is TEST.
					adViewRTBSpread = new g(ac, adSpreadManager.keyAdView,
							adSpreadManager.spreadParentView.get(),
							networkType(), AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST);
					// The logo getter returns a reference holder, so both the holder and its
					// target must be non-null before the logo is set.
					if (adSpreadManager.getSpreadLogoDrawable() != null && adSpreadManager.getSpreadLogoDrawable().get() != null)
						adViewRTBSpread.setLogo(adSpreadManager.getSpreadLogoDrawable().get());
					if (adSpreadManager.getSpreadBackgroundColor() != null
							&& adSpreadManager.getSpreadBackgroundColor() != null) {
						adViewRTBSpread.a().setBackgroundDrawable(adSpreadManager.getSpreadBackgroundColor());
					}
					adViewRTBSpread.setSpreadAdListener(this);
				}
			}
	}

	@Override
	public void onAdClicked(KyAdBaseView kyAdBaseView) {
		Logger.log("onAdClicked");
		if (adSpreadMgr != null) {
			if (null == adReportManager)
				adReportManager = new AdSpreadReportManager(
						adSpreadMgr.get());
			adReportManager.reportClick(ration);
		}
	}

	@Override
	public void onAdClose(KyAdBaseView kyAdBaseView) {
		Logger.log("onAdClose");
		if (adSpreadManager != null)
			adSpreadManager.AdDismiss();
	}

	@Override
	public void onAdClosedByUser(KyAdBaseView kyAdBaseView) {
		Logger.log("onAdClose");
		if (adSpreadManager != null)
			adSpreadManager.AdDismissByUser();
	}

	@Override
	public void onAdNotifyCustomCallback(ViewGroup viewGroup, int ruleTime,
			int delayTime) {
		Logger.log("onAdCustomCallback");
		if (adSpreadManager != null)
			adSpreadManager.AdCustomNotify(viewGroup, ruleTime, delayTime);
	}

	@Override
	public void onConnectFailed(KyAdBaseView kyAdBaseView, String s) {
		Logger.log("onConnectFailed:" + s);
		if (adSpreadMgr != null)
			adSpreadMgr.get().rotateThreadedPri();
	}

	@Override
	public void onDisplayed(KyAdBaseView kyAdBaseView) {
		// Creates the report manager here when no click has come first.
		if (null == adReportManager)
			adReportManager = new AdSpreadReportManager(
					adSpreadMgr.get());
		adReportManager.reportImpression(ration);
	}

	@Override
	public void onReceivedAd(KyAdBaseView kyAdBaseView) {
		try {
			Logger.log("onReceivedAd");
			if (adSpreadManager != null)
				adSpreadManager.AdReceiveAd(kyAdBaseView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs handle to have built adViewRTBSpread first; until then the field is still null.
	 */
	public void stopSpreadAd() {
		adViewRTBSpread.b();
	}

}
