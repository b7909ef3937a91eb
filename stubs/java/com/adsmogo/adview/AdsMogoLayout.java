package com.adsmogo.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.adsmogo.controller.listener.AdsMogoListener;

/**
 * Stand-in for the AdsMOGO ad SDK's banner view, which cannot be had here: an empty layout that
 * requests and serves no ads.
 */
public class AdsMogoLayout extends FrameLayout {
	public AdsMogoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdsMogoListener(AdsMogoListener listener) {
	}

	public static void clear() {
	}

	public void clearThread() {
	}
}
