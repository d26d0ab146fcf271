/*
 * Base for network adapters. AdSpreadManager creates one per ration by reflection, then calls
 * initAdapter and then handle. The base handle only logs the ration type.
 */
package com.galribex.adapters;

import java.lang.ref.WeakReference;

import com.galribex.a.Logger;
import com.galribex.a.b.Ration;
import com.galribex.screen.spreadscreen.AdSpreadManager;

public class AdViewAdapter {
	protected WeakReference<AdSpreadManager> adSpreadMgr;
	protected Ration ration;

	public void initAdapter(AdSpreadManager adSpreadManager, Ration r) {
		adSpreadMgr = new WeakReference<AdSpreadManager>(adSpreadManager);
		ration = r;
	}

	public void handle() {
		Logger.log("spread through " + ration.type);
	}
}
