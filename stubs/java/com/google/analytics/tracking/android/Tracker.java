/*
 * Stand-in for Google Analytics SDK v2's Tracker: logs each view and event with its tracking id
 * and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private static final String TAG = "GAV2";

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String appScreen) {
		Log.i(TAG, trackingId + " view: " + appScreen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(TAG, trackingId + " event: " + category + " / " + action + " / " + label + " / " + value);
	}
}
