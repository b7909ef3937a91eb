/*
 * Draws one stop row in two columns, with a light-gray arrow at the right edge. The first column
 * holds a zero-padded order number and takes a tenth of the width; the stop name fills the rest.
 * Both texts use the shared textSize and the base class's vertically centred baseline. The row is
 * 0.8 times the shared row height, passed through AppInitializer.scaleSize.
 */
package com.cytaria.buses.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cytaria.util.AppInitializer;
import com.cytaria.buses.database.StopItem;
import com.cytaria.travel.custom.AbstractSizableView;

public class DetailResultView extends AbstractSizableView {
	/**
	 * Fractions of the view width, summing to 1; after each column's text is drawn, the x position
	 * moves on by that column's weight times the width.
	 */
	protected static float[] columnWeights = new float[2];
	static {
		columnWeights[0] = 0.1f;
		columnWeights[1] = 1 - columnWeights[0];
	}

	public DetailResultView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	/**
	 * Overrides the base class so every index, including the small-text index 1, gets the main
	 * textSize.
	 */
	protected final float getTextSize(int paramInt) {
		return textSize;
	}

	public StopItem entry;

	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		int width = getWidth();
		float f = getPaddingLeft();
		// With no entry set, a new StopItem with order 1 is created and kept in the field, so the
		// drawing below never reads null.
		if (entry == null) {
			entry = new StopItem();
			entry.order = 1;
			entry.name = "北京";
		}
		// 画站点信息
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(AppInitializer.scaleSize(textSize));
		for (int i = 0; i < columnWeights.length; ++i) {
			String s;
			switch (i) {
			case 0:
				// "%02d" pads to two digits: order 1 draws as "01", and 12 stays "12".
				s = String.format("%02d", entry.order);
				break;
			default:
				s = entry.name;
				break;
			}
			paramCanvas.drawText(s, f + padding, getTextBaseline(), paint);
			// Example: on a 300-pixel view with left padding 0, the name starts at 0.1 × 300 +
			// padding = 31.
			f += columnWeights[i] * width;
		}
		// 画向下箭头表示可点击
		paint.setColor(Color.LTGRAY);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(AppInitializer.scaleSize(textSize));
		paramCanvas.drawText(AppInitializer.arrowText, width - getPaddingRight()
				- padding, getTextBaseline(), paint);
	}

	protected void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		setMeasuredDimension(MeasureSpec.getSize(paramInt1),
				AppInitializer.scaleSize(rowHeight * 0.8f));
	}
}
