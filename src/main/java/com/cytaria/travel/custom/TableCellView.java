/*
 * Draws a table row with the primary text at the left in black. When secondary text exists, it
 * draws that text in gray at the small size, right-aligned so it ends before a pointer-sized gap,
 * then a light-gray arrow at the right edge. All texts share the base class's centred baseline,
 * and the row is 1.2 times the shared row height.
 */
package com.cytaria.travel.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cytaria.util.AppInitializer;

public class TableCellView extends AbstractSizableView {
	protected static float[] columnWeights = new float[2];

	static {
		columnWeights[0] = 0.1f;
		columnWeights[1] = 1 - columnWeights[0];
	}

	public TableCellView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public String primaryText;
	public String secondaryText;

	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		int width = getWidth();
		// With no primary text, both fields get default strings that stay assigned; secondaryText
		// is only replaced when primaryText is null.
		if (primaryText == null) {
			primaryText = "text";
			secondaryText = "detail";
		}
		// 画主文字
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(AppInitializer.scaleSize(getTextSize(0)));
		int x = getPaddingLeft();
		String s = primaryText;
		paramCanvas.drawText(s, x + padding, getTextBaseline(), paint);
		// 画向下箭头表示可点击
		if (secondaryText == null)
			return;
		// A null secondary text has already returned, so neither it nor the arrow is drawn.
		paint.setTextAlign(Paint.Align.RIGHT);

		paint.setColor(Color.GRAY);
		// 指示符号宽度
		paint.setTextSize(AppInitializer.scaleSize(getTextSize(0) * 1.4F));
		// The pointer is only measured, at 1.4 times the main size, to set the width of the gap;
		// it is not drawn.
		String pointerText = "\u261e";
		float pointerLength = AppInitializer.measureTextWidth(paint, pointerText);
		// 文字
		paint.setTextSize(AppInitializer.scaleSize(getTextSize(1)));
		// With right alignment, the text's right edge sits left of the scaled pointer width.
		paramCanvas.drawText(secondaryText, width - getPaddingRight() - 2
				* padding - AppInitializer.scaleWidth(pointerLength),
				getTextBaseline(), paint);
		// 下箭头
		paint.setColor(Color.LTGRAY);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(AppInitializer.scaleSize(getTextSize(0)));
		paramCanvas.drawText(AppInitializer.arrowText, width - getPaddingRight()
				- padding, getTextBaseline(), paint);
	}

	/**
	 * Height is 1.2 × rowHeight, e.g. 46 × 1.2 = 55.2 before scaleSize.
	 */
	protected void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		setMeasuredDimension(MeasureSpec.getSize(paramInt1),
				AppInitializer.scaleSize(rowHeight * 1.2f));
	}
}
