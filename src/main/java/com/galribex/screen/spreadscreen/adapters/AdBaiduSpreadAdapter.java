/*
 * Splash-screen adapter that registers itself only when the Baidu splash SDK classes load, and
 * that shows a real-time splash into the spread manager's parent view. initAdapter hands the SDK
 * its channel and the app credentials taken from the ration. handle then builds the SplashAd, and
 * the SDK's listener callbacks forward dismissal and failure to the spread manager and send click
 * and impression reports.
 */
package com.galribex.screen.spreadscreen.adapters;

import android.app.Activity;

import com.baidu.mobads.AdService;
import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.galribex.a.Logger;
import com.galribex.a.b.Ration;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.spreadscreen.AdSpreadManager;
import com.galribex.screen.spreadscreen.AdSpreadReportManager;

public class AdBaiduSpreadAdapter extends AdViewAdapter implements SplashAdListener {
	/**
	 * Created lazily by whichever of onAdClick or onAdPresent fires first, then reused for both
	 * kinds of report.
	 */
	private AdSpreadReportManager adReportManager;

	public static void load(AdapterRegistry registry) {
		try {
			// This probes for the Baidu SDK on the classpath. If it is absent, the
			// ClassNotFoundException is swallowed and nothing is passed to registry.register.
			Class<?> baiduAdUnionSDK = Class.forName("com.baidu.mobads.SplashAdListener");
			if (null != baiduAdUnionSDK)
				registry.register(networkType(), AdBaiduSpreadAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * 23 is the network type key passed to registry.register.
	 */
	private static int networkType() {
		return 23;
	}

	public void handle() {
		super.handle();
		
		// Passing this as the listener routes the SDK's splash events into the callbacks below;
		// the SplashAd object itself is not kept in a field.
		new SplashAd(adSpreadMgr.get().activityReference,
		adSpreadMgr.get().spreadParentView.get(), this, "", false, SplashAd.SplashType.REAL_TIME);
	}

	public void initAdapter(AdSpreadManager adSpreadManager, Ration r) {
		super.initAdapter(adSpreadManager, r);
		
		Activity ac = adSpreadManager.activityReference;
		AdService.setChannelId("YOUR_BAIDU_CHANNEL_ID"); // 渠道ID
		AdView.setAppSid(ac, r.key); // 百度的APP SID
		// The ration's key2 field supplies the app secret that goes with the SID set just above.
		AdView.setAppSec(ac, r.key2);
	}

	@Override
	public void onAdClick() {
		if (adSpreadMgr != null) {
			if (null == adReportManager)
				adReportManager = new AdSpreadReportManager(adSpreadMgr.get());
			adReportManager.reportClick(ration);
		}
	}

	@Override
	public void onAdDismissed() {
		if (adSpreadMgr != null)
			adSpreadMgr.get().AdDismiss();
	}

	@Override
	public void onAdFailed(String s) {
		Logger.log("onConnectFailed: " + s);
		// A failed splash hands control back to the manager through rotateThreadedPri rather than
		// retrying here.
		if (adSpreadMgr != null)
			adSpreadMgr.get().rotateThreadedPri();
	}

	@Override
	public void onAdPresent() {
		try {
			// This SDK supplies no view object, so null is passed. Any exception from the manager
			// or from reporting is caught and printed, so it does not escape into the SDK
			// callback.
			adSpreadMgr.get().AdReceiveAd(null);
			if (null == adReportManager)
				adReportManager = new AdSpreadReportManager(adSpreadMgr.get());
			adReportManager.reportImpression(ration);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
