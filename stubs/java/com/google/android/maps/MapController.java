/*
 * Stand-in for the Google Maps v1 add-on's MapController: moves the centre and sets the zoom of
 * its MapView (at once; there is no animation).
 */
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.setCenter(point);
	}

	/** Returns the zoom level now set, 1 to 21. */
	public int setZoom(int zoomLevel) {
		return mapView.setZoom(zoomLevel);
	}
}
