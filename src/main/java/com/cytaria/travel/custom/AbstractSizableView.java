/*
 * Base class for the list row views. It owns an antialiased fill paint, the shared static text
 * sizes and row height, and helpers that choose a text size and a vertically centred baseline.
 * Subclasses draw with these in onDraw and may scale the row height in onMeasure.
 */
package com.cytaria.travel.custom;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cytaria.util.AppInitializer;

public abstract class AbstractSizableView extends View {
	/**
	 * 最小字体大小
	 */
	protected static int minTextSize = 10;

	/**
	 * Index 0 picks the main size; any other index picks the smaller one.
	 */
	protected float getTextSize(int paramInt) {
		if (paramInt == 0)
			return textSize;
		else
			return smallTextSize;
	}

	/**
	 * Starts at the small size and steps down one unit at a time until the text fits the width
	 * less the left padding, stopping at minTextSize. For example, 16 shrinks to 14 if 14 is the
	 * first size that fits. A null paint or string returns the small size unchanged, and the
	 * result is the unscaled size.
	 */
	protected final float fitTextSize(String s, int widthLimit) {
		widthLimit = widthLimit - getPaddingLeft();
		float fontSize = getTextSize(1);
		if ((paint == null) || (s == null))
			return fontSize;
		paint.setTextSize(AppInitializer.scaleSize(fontSize));
		while ((fontSize > minTextSize)
				&& (paint.measureText(s) > widthLimit)) {
			fontSize--;
			if (fontSize <= minTextSize) {
				return minTextSize;
			} else {
				paint.setTextSize(AppInitializer.scaleSize(fontSize));
			}
		}
		return fontSize;
	}

	protected final float getTextBaseline() {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Moves the middle of the font's top-to-bottom box to half the view height; getHeight()/2
		// is integer division.
		return (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
				+ getHeight() / 2;
	}

	public AbstractSizableView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		paint.setTypeface(typeface);
		paint.setStyle(Paint.Style.FILL);
	}

	public static int textSize = 20;
	public static int smallTextSize = 16;
	public static int rowHeight = 46;

	private static int initialized;

	/**
	 * Resets the sizes on the first call only; the flag makes later calls do nothing.
	 */
	public static void initSizes() {
		if (initialized == 0) {
			initialized = 1;
			textSize = 20;
			smallTextSize = 16;
		}
	}

	protected void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		// Takes the full offered width and a height from rowHeight, ignoring the height spec.
		setMeasuredDimension(MeasureSpec.getSize(paramInt1),
				AppInitializer.scaleSize(rowHeight));
	}

	private static Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
	protected static int padding = 1;

	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
