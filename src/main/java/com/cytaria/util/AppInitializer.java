package com.cytaria.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;

import com.cytaria.buses.database.DatabaseManager;
import com.cytaria.buses.database.HistoryDb;

/**
 * Opens the history and city databases at start, and turns dip sizes into pixels for this screen.
 */
public final class AppInitializer {
	public static String arrowText = "\u2193";
	private static float density = 1;

	public static void init(Activity activity) {
		density = activity.getResources().getDisplayMetrics().density;
		SharedPreferences prefs = activity.getSharedPreferences("MAIN", Context.MODE_PRIVATE);
		HistoryDb.open(activity).setCurDate(prefs.getString("curDate", null), activity);
		DatabaseManager.open(activity, prefs.getString("version", null));
	}

	public static int scaleSize(float dip) {
		return (int) (dip * density + 0.5f);
	}

	public static float scaleWidth(float dip) {
		return dip * density;
	}

	/**
	 * @return the width in dip, for scaleWidth
	 */
	public static float measureTextWidth(Paint paint, String text) {
		return paint.measureText(text) / density;
	}
}
