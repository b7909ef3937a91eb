/*
 * Draws a bus-line row as two stacked text lines plus a light-gray arrow on the right. The first
 * pass draws the name at the main text size, and adds the seq value in brackets when the record is
 * a NumberedRecord. The second pass draws the terminals at a size from fitTextSize, so long
 * terminal text shrinks instead of overrunning. Each pass works out its own baseline, centring the
 * text in the top or bottom half of the view.
 */
package com.cytaria.buses.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cytaria.util.AppInitializer;
import com.cytaria.buses.database.NumberedRecord;
import com.cytaria.buses.database.Record;
import com.cytaria.travel.custom.AbstractSizableView;

/**
 * Two-line row: the name on top in black, the terminals below in gray, shrunk to fit the width.
 */
public class LineResultView extends AbstractSizableView {
	public LineResultView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public Record busLine;

	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		int width = getWidth();
		// With no record set, a new one is created and kept in the field, so later draws reuse it
		// rather than reading null.
		if (busLine == null) {
			busLine = new Record();
			busLine.name = "1路";
			busLine.terminals = "AA-BB";
		}
		// 画路线信息
		paint.setTextAlign(Paint.Align.LEFT);
		// Pass 0 draws the name and pass 1 the terminals; color, size and baseline are set anew in
		// each pass.
		for (int i = 0; i < 2; ++i) {
			if (i == 0)
				paint.setColor(Color.BLACK);
			else
				paint.setColor(Color.GRAY);
			int x = getPaddingLeft();
			String s;
			switch (i) {
			case 0:
				if (busLine instanceof NumberedRecord)
					s = busLine.name + "[" + ((NumberedRecord) busLine).seq
							+ "站]";
				else
					s = busLine.name;
				break;
			default:
				s = busLine.terminals;
				break;
			}
			if (i == 0) {
				paint.setTextSize(AppInitializer.scaleSize(getTextSize(0)));
			} else {
				// The limit takes off both paddings and 23 more pixels for the arrow; fitTextSize
				// then subtracts the left padding once more.
				float textSize = fitTextSize(s, getWidth() - getPaddingLeft()
						- getPaddingRight() - 23);
				paint.setTextSize(AppInitializer.scaleSize(textSize));
			}
			Paint.FontMetrics f = paint.getFontMetrics();
			// Centres the glyph box on a quarter of the height, the middle of the top half. For a
			// height of 80 that centre is 20; the second pass adds 40 and lands at 60. Both
			// divisions of getHeight() are integer divisions.
			float textBaseline = (f.bottom - f.top) / 2 - f.bottom
					+ getHeight() / 4;
			x += padding;
			if (i != 0)
				textBaseline += getHeight() / 2;
			paramCanvas.drawText(s, x, textBaseline, paint);

		}
		// 画向下箭头表示可点击
		paint.setColor(Color.LTGRAY);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(AppInitializer.scaleSize(getTextSize(0)));
		paramCanvas.drawText(AppInitializer.arrowText, width - getPaddingRight()
				- padding, getTextBaseline(), paint);
	}
}
