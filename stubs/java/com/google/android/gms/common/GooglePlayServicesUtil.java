/*
 * Stand-in for Google Play services' GooglePlayServicesUtil. There is no Play services app on
 * this host, so it reports SERVICE_MISSING and callers take their no-Play-services path (for
 * GoogleMapTwoFragmentActivity: the LocationManager fallback).
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.Log;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		Log.i("GooglePlayServicesUtil", "Google Play services not present: SERVICE_MISSING");
		return ConnectionResult.SERVICE_MISSING;
	}
}
