package com.kuaiyou.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuaiyou.KyAdBaseView;
import com.kuaiyou.interfaces.OnAdListener;

/** Stand-in for the AdView network SDK's ad view (an ad service): a placeholder, failing without a key. */
public class g extends KyAdBaseView {
	private OnAdListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable end = () -> listener.onAdClose(this);

	public g(Context context, String key, View parent, int type, boolean test) {
		super(context);
		setBackgroundColor(0xFF1565C0);
		add(label("AD", Color.TRANSPARENT), Gravity.CENTER);
		add(label("Close", Color.DKGRAY), Gravity.TOP | Gravity.END).setOnClickListener(v -> listener.onAdClosedByUser(this));
		if (test)
			add(label("TEST", Color.TRANSPARENT), Gravity.TOP);
		setOnClickListener(v -> listener.onAdClicked(this));
		handler.post(() -> {
			if (TextUtils.isEmpty(key)) {
				listener.onConnectFailed(this, "no key");
				return;
			}
			((ViewGroup) parent).addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			listener.onReceivedAd(this);
			listener.onDisplayed(this);
			handler.postDelayed(end, 5000);
		});
	}

	private TextView label(String text, int background) {
		TextView label = new TextView(getContext());
		label.setText(text);
		label.setTextSize(24);
		label.setTextColor(Color.WHITE);
		label.setBackgroundColor(background);
		return label;
	}

	private View add(View view, int gravity) {
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
		return view;
	}

	public void setLogo(Drawable logo) {
		ImageView image = new ImageView(getContext());
		image.setImageDrawable(logo);
		add(image, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	public View a() {
		return this;
	}

	public void setSpreadAdListener(OnAdListener l) {
		listener = l;
	}

	public void b() {
		handler.removeCallbacks(end);
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
	}
}
