/*
 * On every measure pass, hides the main_radio child while the soft keyboard appears open and shows
 * it otherwise. The layout judges this from how much screen height it has lost. The check needs
 * the context to be an Activity with a window; otherwise the layout measures normally.
 */
package com.cytaria.buses.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytaria.buses.R;

public class MyKeyboadAdjustLinearLayout extends LinearLayout {
	private Rect windowRect = new Rect();

	protected void onMeasure(int paramInt1, int paramInt2) {
		// Height the parent offers, in pixels, taken from the height spec.
		int i = MeasureSpec.getSize(paramInt2);
		if (!(getContext() instanceof Activity)) {
			super.onMeasure(paramInt1, paramInt2);
		} else {
			Activity localActivity = (Activity) getContext();
			if (localActivity.getWindow() == null) {
				super.onMeasure(paramInt1, paramInt2);
			} else {
				localActivity.getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(windowRect);
				int titleHeight = windowRect.top;
				int screenHeight = localActivity.getWindowManager()
						.getDefaultDisplay().getHeight();
				// Screen height minus the visible frame's top minus the offered height; e.g. 1280
				// − 50 − 800 = 430, which is above 128, so the radio is hidden.
				int softKeyboardHeight = screenHeight - titleHeight - i;
				if (softKeyboardHeight > 128)
					findViewById(R.id.main_radio).setVisibility(GONE);
				else
					findViewById(R.id.main_radio).setVisibility(VISIBLE);
				// Measured after the visibility change, so a GONE child is left out of this same
				// pass.
				super.onMeasure(paramInt1, paramInt2);

			}
		}
	}

	public MyKeyboadAdjustLinearLayout(Context paramContext) {
		super(paramContext);
	}

	public MyKeyboadAdjustLinearLayout(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}
}
