package com.kuaiyou.interfaces;

import android.view.ViewGroup;

import com.kuaiyou.KyAdBaseView;

/** Stand-in for the AdView network SDK: ad view events. */
public interface OnAdListener {
	void onAdClicked(KyAdBaseView view);

	void onAdClose(KyAdBaseView view);

	void onAdClosedByUser(KyAdBaseView view);

	void onAdNotifyCustomCallback(ViewGroup viewGroup, int ruleTime, int delayTime);

	void onConnectFailed(KyAdBaseView view, String reason);

	void onDisplayed(KyAdBaseView view);

	void onReceivedAd(KyAdBaseView view);
}
