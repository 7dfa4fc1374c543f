/*
 * Stand-in for the Google Maps v1 add-on's Overlay: something a MapView draws over the map and
 * offers taps to. This base draws nothing and takes no tap.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
