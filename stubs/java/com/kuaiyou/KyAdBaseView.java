package com.kuaiyou;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the AdView network SDK (an ad service, not rebuilt): base of its ad views. */
public class KyAdBaseView extends FrameLayout {
	public KyAdBaseView(Context context) {
		super(context);
	}
}
