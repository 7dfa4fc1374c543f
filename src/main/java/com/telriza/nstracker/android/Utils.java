/*
 * Static helpers used by the tracker code: MD5 hashing, UTF-8 URL encoding and decoding,
 * formatting the current time, and reading connectivity state. The string helpers turn null or
 * empty input into a fixed result instead of throwing, so query builders can concatenate their
 * output directly.
 */
package com.telriza.nstracker.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    /**
     * The digest is taken over the bytes in the platform default charset. BigInteger with signum 1
     * reads it as positive, and %032x left-pads it to 32 lowercase hex digits, so a digest
     * starting with byte 0x0a keeps its leading "0a".
     */
    public static String md5(String data) {
    	if(data == null || data.length() <= 0) {
    		return "00000000000000000000000000000000";
    	}

        String md5 = null;
        try {
            MessageDigest md5_instance = MessageDigest.getInstance("MD5");
            md5_instance.update(data.getBytes());
            BigInteger i = new BigInteger(1,md5_instance.digest());
            md5 = String.format("%032x", i);
        } catch (NoSuchAlgorithmException e) {
            //Unexpected
            md5 = data.substring(0,32);
        }
        while(md5.length() < 32) {
        	md5 = "0" + md5;
        }
        return md5;
    }

	/**
	 * URLEncoder uses form encoding, so "Galaxy S" becomes "Galaxy+S" and "é" becomes "%C3%A9".
	 */
	public static String urlEncode(String s) {
		if (s == null || s.length() <= 0) {
			return "";
		}

		String t = "";
		try {
			t = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {}
		return t;
	}

	/**
	 * This reverses urlEncode: "+" becomes a space and "%C3%A9" becomes "é".
	 */
	public static String urlDecode(String s) {
		if (s == null || s.length() <= 0) {
			return "";
		}

		String t = "";
		try {
			t = URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {}
		return t;
	}

	/**
	 * Formats the current time in the default locale, so "yyyyMMdd" gives today's date as eight
	 * digits. An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
	 */
	public static String formatDate(String format) {
		if (format == null) {
			return "";
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setLenient(true);

		Locale locale = Locale.getDefault();

		SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
		return sdf.format(calendar.getTime());
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo can return null for a network type the device lacks, which is why each
		// result is null-checked.
		NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo wimaxNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
		if ((wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) || (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) || (wimaxNetworkInfo != null && wimaxNetworkInfo.isConnected())) {
			return true;
		}
		return false;
	}

	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wimaxNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

		// Wi-Fi is checked first, then WiMAX, then mobile. A mobile connection reports its subtype
		// name, such as "LTE", or "mobile" when that name is null. With no connection the result
		// is "unknown".
		if(wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
			return "wifi";
		}
		else if(wimaxNetworkInfo != null && wimaxNetworkInfo.isConnected()) {
			return "wimax";
		}
		else if(mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
			if(mobileNetworkInfo.getSubtypeName() != null) {
				return mobileNetworkInfo.getSubtypeName();
			} else {
				return "mobile";
			}
		}

		return "unknown";
	}
}
