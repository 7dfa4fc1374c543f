/*
 * Stand-in for the Google Maps v1 add-on's OverlayItem: a point with a title, a snippet and an
 * optional marker of its own (null means the overlay's default marker).
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {

	protected final GeoPoint mPoint;
	protected final String mTitle;
	protected final String mSnippet;
	protected Drawable mMarker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public Drawable getMarker(int stateBitset) {
		return mMarker;
	}

	public void setMarker(Drawable marker) {
		mMarker = marker;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}

	/** The point as "latitude,longitude" in degrees. */
	public String routableAddress() {
		return (mPoint.getLatitudeE6() / 1E6) + "," + (mPoint.getLongitudeE6() / 1E6);
	}
}
