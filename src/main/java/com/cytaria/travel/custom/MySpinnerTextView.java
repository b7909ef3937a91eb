/*
 * Checked text view whose text size is read once, at construction, from
 * AbstractSizableView.textSize, so later changes to that field do not reach existing views.
 */
package com.cytaria.travel.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class MySpinnerTextView extends CheckedTextView {
	public MySpinnerTextView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		setTextSize(AbstractSizableView.textSize);
	}
}
