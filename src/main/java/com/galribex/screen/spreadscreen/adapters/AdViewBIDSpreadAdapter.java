/*
 * Spread (splash) adapter for network type 998, built on the same com.kuaiyou.a.g class and
 * registered only when that class loads. handle reads the spread manager once, keeps it in a
 * field, and creates the g view over the manager's activity, key and parent view. It then sets the
 * optional logo and background and makes this adapter the listener. From then on the SDK callbacks
 * drive the flow: close, user-close, custom-notify and received-ad go to the cached manager, and
 * connection failure goes to rotateThreadedPri. Clicks and displays are reported through a report
 * manager created on first use.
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

public class AdViewBIDSpreadAdapter extends AdViewAdapter implements OnAdListener {
	/**
	 * Built in handle and stopped through b() in stopSpreadAd. It stays null until handle runs
	 * with a non-null manager and activity.
	 */
	private g adViewRTBSpread = null;
	private AdSpreadReportManager adReportManager;
	/**
	 * Set from adSpreadMgr in handle. The close, notify and received-ad callbacks rely on this
	 * cached value rather than reading the reference again.
	 */
	private AdSpreadManager adSpreadManager;

	public static void load(AdapterRegistry registry) {
		try {
			// If com.kuaiyou.a.g cannot be loaded, the exception is swallowed and the adapter is
			// never passed to registry.register.
			final Class<?> adViewTarget = Class.forName("com.kuaiyou.a.g");
			if (null != adViewTarget)
				registry.register(networkType(), AdViewBIDSpreadAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	private static int networkType() {
		return 998;// net id
	}

	/**
	 * The interstitial-manager overload is left empty for this spread adapter.
	 */
	public void initAdapter(AdInstlManager adinstlMgr, Ration r) {
	}

	public void handle() {
		adSpreadManager = adSpreadMgr.get();
		if (adSpreadManager != null) {
			Activity ac = adSpreadManager.activityReference;
			if (ac != null) {
				// The final flag turns on test behaviour only when AdViewTargeting reports the
				// TEST run mode.
				adViewRTBSpread = new g(
						ac,
						adSpreadManager.keyAdView,
						adSpreadManager.spreadParentView.get(),
						networkType(),
						AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST);
				if (adSpreadManager.getSpreadLogoDrawable() != null
						&& adSpreadManager.getSpreadLogoDrawable().get() != null)
					adViewRTBSpread.setLogo(adSpreadManager.getSpreadLogoDrawable().get());
				// The manager's background drawable is applied to the view returned by a() only
				// when the manager supplies one.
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
				adReportManager = new AdSpreadReportManager(adSpreadMgr.get());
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
	public void onAdNotifyCustomCallback(ViewGroup viewGroup, int ruleTime, int delayTime) {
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
		// The report manager is made here when this display comes before any click.
		if (null == adReportManager)
			adReportManager = new AdSpreadReportManager(adSpreadMgr.get());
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
	 * Calling this before handle has built adViewRTBSpread would dereference null.
	 */
	public void stopSpreadAd() {
		adViewRTBSpread.b();
	}

}
