/*
 * Stand-in for Google Maps Android API v2's GoogleMap. No map is rendered and no location is
 * produced: it keeps the my-location switch and the listener it is given, and never calls the
 * listener itself.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.util.Log;

public final class GoogleMap {

	public interface OnMyLocationChangeListener {
		void onMyLocationChange(Location location);
	}

	private boolean myLocationEnabled;
	private OnMyLocationChangeListener onMyLocationChangeListener;

	GoogleMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		Log.i("GoogleMap", "setMyLocationEnabled " + enabled);
		myLocationEnabled = enabled;
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		onMyLocationChangeListener = listener;
	}
}
