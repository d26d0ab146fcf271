/*
 * Callbacks that AdInstlManager forwards from the ad view's events to the app.
 */
package com.galribex.interfaces;

import android.view.View;

public interface AdInstlInterface {
	void onAdDismiss();

	void onClickAd();

	void onDisplayAd();

	void onReceivedAd(int type, View view);

	void onReceivedAdFailed(String reason);
}
