package com.cytaria.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plist reading, mirror fetching and the about and version messages.
 */
public final class AboutUtil {

	/**
	 * Reads a plist dict whose values are strings, e.g. [城市-代码].
	 */
	public static Map<String, String> parsePlist(InputStream is) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			String key = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("key".equals(parser.getName())) {
					key = parser.nextText();
				} else if ("string".equals(parser.getName())) {
					map.put(key, parser.nextText());
				}
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
		return map;
	}

	/**
	 * A '####'-separated list gives its pieces. A URL gives the texts of the string elements of the
	 * plist it serves, or an empty list when the fetch fails.
	 */
	public static List<String> loadStrings(String source) {
		if (source.contains("####")) {
			return Arrays.asList(source.split("####"));
		}
		List<String> strings = new ArrayList<String>();
		try {
			InputStream is = new URL(source).openStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
					strings.add(parser.nextText());
				}
			}
			is.close();
		} catch (Exception e) {
			Log.e("loadStrings", source + ": " + e);
			strings.clear();
		}
		return strings;
	}

	/**
	 * @return null when the URL does not answer with content
	 */
	public static Mirror fetchMirror(String url) {
		try {
			InputStream is = new URL(url).openStream();
			boolean answered = is.read() != -1;
			is.close();
			return answered ? new Mirror() : null;
		} catch (IOException e) {
			Log.e("fetchMirror", url + ": " + e);
			return null;
		}
	}

	public static void showAbout(Activity activity, String text) {
		new AlertDialog.Builder(activity).setTitle("关于").setMessage(text)
				.setPositiveButton("确定", null).show();
	}

	public static void showVersion(Activity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
