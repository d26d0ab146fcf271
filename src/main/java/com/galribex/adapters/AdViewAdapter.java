package com.galribex.adapters;

import java.lang.ref.WeakReference;

import com.galribex.a.b.d;
import com.galribex.screen.spreadscreen.AdSpreadManager;

public class AdViewAdapter {
	protected WeakReference<AdSpreadManager> adSpreadMgr;
	protected d ration;

	public void initAdapter(AdSpreadManager adSpreadManager, d r) {
		adSpreadMgr = new WeakReference<AdSpreadManager>(adSpreadManager);
		ration = r;
	}

	public void handle() {
		com.galribex.a.d.O("spread through " + ration.type);
	}
}
