/*
 * Gathers device and app details for the tracker, all through static methods that keep no state.
 * getUniqueId reads the telephony device id, or the Wi-Fi MAC address when that id is null. It
 * hashes the value with Utils.md5 and adds a prefix that records which source was used.
 * buildQueryString joins model, OS, carrier, resolution, locale, app version, orientation, IMEI,
 * IMSI, MAC, Android ID and an emulator flag into URL-encoded key=value pairs. A null context
 * makes the public methods return "".
 */
package com.telriza.nstracker.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Locale;

public class UserDevice {

	/**
	 * The result is "i_" or "m_" followed by the 32 characters from Utils.md5, and NSTracker
	 * stores it as its udid.
	 */
	public static String getUniqueId(Context context) {
		if (context == null) {
			return "";
		}

		String uuid = null;

		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		boolean isUseMac = false;
		// Only a null device id switches to the MAC. An empty device id is still hashed and marked
		// "i_".
		if ((uuid = tm.getDeviceId()) == null) {
			isUseMac = true;
			uuid = getMacAddress(context);
		}

		uuid = "" + Utils.md5(uuid);
		// The prefix keeps the two sources apart, so a hash of a device id and a hash of a MAC can
		// never produce the same final string.
		if(isUseMac) {
			uuid = "m_" + uuid;
		} else {
			uuid = "i_" + uuid;
		}

		return uuid;
	}

	private static String getAndroidId(Context context) {
		if (context == null) {
			return "";
		}
		try {
			// A null value and any exception both become "", so callers always get a non-null
			// string.
			String value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (value == null) {
				value = "";
			}
			return value;
		}
		catch (Exception e) {
			return "";
		}
	}

	private static String getAppVersion(Context context) {
		if (context == null) {
			return "";
		}
		PackageInfo packageInfo;
		// "1.0" remains only when the package lookup throws. A null versionName is returned as
		// null, and urlEncode then turns it into "".
		String appVersion = "1.0";
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			// Unexpected
		}
		return appVersion;
	}

	private static String getMacAddress(Context context) {
		final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo wi = wm.getConnectionInfo();
		final String mac = wi.getMacAddress();
		// A null MAC becomes "" so it can be hashed or encoded without extra checks.
		return mac == null ? "" : mac;
	}

	public static String buildQueryString(Context context) {
		if (context == null) {
			return "";
		}

		// Only the first pair has no leading "&", which gives a result such as
		// "dm=Pixel&os=Android&ov=...".
		String qs = "";

		qs += "dm=" + Utils.urlEncode(android.os.Build.MODEL);
		qs += "&os=" + Utils.urlEncode("Android");
		qs += "&ov=" + Utils.urlEncode(android.os.Build.VERSION.RELEASE);
		qs += "&cr=" + Utils.urlEncode((context == null) ? "" : ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());

		// Resolution
		String resolution = "";
		if (context != null) {
			final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final Display display = wm.getDefaultDisplay();
			if (display != null) {
				final DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				int width = dm.widthPixels;
				int height = dm.heightPixels;
				// Width comes first, so a 1080-pixel-wide portrait screen gives "1080x1920".
				resolution = width + "x" + height;
			}
		}
		qs += "&rs=" + Utils.urlEncode(resolution);

		// Language
		String language = "";
		if (context != null) {
			final Locale locale = Locale.getDefault();
			final String langStr = locale.getLanguage();
			final String countryStr = locale.getCountry();
			// The result looks like "en_US". A locale without a country gives "en_".
			language = langStr + "_" + countryStr;
		}
		qs += "&lo=" + Utils.urlEncode(language);

		// App version
		qs += "&av=" + Utils.urlEncode(UserDevice.getAppVersion(context));

		// Orientation: "0" for 0/180 degrees, "1" for 90/270 degrees
		String orientation = "";
		if (context != null) {
			int orientInt = 0;
			final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final Display display = wm.getDefaultDisplay();
			// Both calls return Surface.ROTATION_* values, so the same switch handles SDK levels
			// below 8 and later ones.
			if (android.os.Build.VERSION.SDK_INT < 8) {
				orientInt = display.getOrientation();
			} else {
				orientInt = display.getRotation();
			}
			// Any value other than the four rotations leaves orientation as "", and "or=" is sent
			// empty.
			switch(orientInt) {
			case Surface.ROTATION_0:
				orientation = "0";
				break;

			case Surface.ROTATION_90:
				orientation = "1";
				break;

			case Surface.ROTATION_180:
				orientation = "0";
				break;

			case Surface.ROTATION_270:
				orientation = "1";
				break;
			}
		}
		qs += "&or=" + Utils.urlEncode(orientation);

		// IMEI
		String imei;
		// A null id becomes "", so the key is still sent, with an empty value.
		imei = (context == null) ? "" : ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if (imei == null) {
			imei = "";
		}
		qs += "&imei=" + Utils.urlEncode(imei);

		// IMSI
		String imsi;
		imsi = (context == null) ? "" : ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		if (imsi == null) {
			imsi = "";
		}
		qs += "&imsi=" + Utils.urlEncode(imsi);

		String mac = "";
		mac = UserDevice.getMacAddress(context);
		qs += "&mac=" + Utils.urlEncode(mac);

		String andrid;
		andrid = UserDevice.getAndroidId(context);
		qs += "&android_id=" + Utils.urlEncode(andrid);

		// for Emulator
		if (android.os.Build.BOARD.equals("unknown") && android.os.Build.DEVICE.equals("generic") && android.os.Build.BRAND.equals("generic")) {
			qs += ("&em=1");
		}

		return qs;
	}
}
