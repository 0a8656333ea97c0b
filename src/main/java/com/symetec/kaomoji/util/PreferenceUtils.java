/*
 * Reads and writes the app's settings in the default shared preferences, so every method sees what
 * the settings screen stored.
 */
package com.symetec.kaomoji.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** res/xml/settings.xml writes theme, tradition and hide. */
public class PreferenceUtils {
	private static SharedPreferences sp(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int readTheme(Context context) {
		// The theme is stored as a string and parsed here; an unset value gives 0, and a
		// non-numeric one throws NumberFormatException.
		return Integer.parseInt(sp(context).getString("theme", "0"));
	}

	public static boolean readTradition(Context context) {
		return sp(context).getBoolean("tradition", false);
	}

	public static boolean readHide(Context context) {
		return sp(context).getBoolean("hide", false);
	}

	public static void writeSelect(Context context, String emoji) {
		// commit writes synchronously; its success flag is ignored.
		sp(context).edit().putString("select", emoji).commit();
	}

	public static String readSelect(Context context) {
		// Gives null when no emoji has been stored yet.
		return sp(context).getString("select", null);
	}
}
