package com.telriza.nstracker.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the tracker SDK's missing preference helper: one SharedPreferences file holds every
 * value, so what saveValue/setPref write, getString/getPref read back. Absent keys read as null.
 */
final class PrefsManager {

	private static final String PREFS_NAME = "nstracker";

	private PrefsManager() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	static String getPref(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	static void setPref(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	static String getString(Context context, String key) {
		return getPref(context, key);
	}

	static void saveValue(Context context, String key, String value) {
		setPref(context, key, value);
	}
}
