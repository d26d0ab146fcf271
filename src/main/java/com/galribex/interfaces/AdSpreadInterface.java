/*
 * Callbacks that AdSpreadManager passes to the app. onReceivedAd gets the type of the ration whose
 * adapter supplied the view.
 */
package com.galribex.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface AdSpreadInterface {
	void onReceivedAd(int type, View view);

	void onAdDismiss();

	void onAdDismissByUser();

	void onAdNotifyCustomCallback(ViewGroup viewGroup, int ruleTime, int delayTime);

	void onReceivedAdFailed(String reason);
}
