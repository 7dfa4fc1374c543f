package com.telriza.nstracker.android;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the tracker SDK's missing uploader: sends the queued URIs ("/track?...",
 * "/event?...", "/purchase?...", "/install?...") oldest first as GET requests to baseUrl. A URI
 * leaves the queue once the server answers; on a network failure it stays for a later upload.
 * The tree names no tracking host, so baseUrl starts unset and the URIs are then only logged.
 */
class UploadTrackRunnable implements Runnable {

	private static final int TIMEOUT_MS = 10000;

	/**
	 * Scheme and host the queued URIs are appended to, e.g. "http://host:port".
	 */
	static String baseUrl = null;

	@Override
	public void run() {
		NSTrackManager.isUploading = true;
		try {
			String uri;
			while ((uri = NSTrackManager.queue.peek()) != null) {
				if (baseUrl == null) {
					Log.d("NST", "No upload host, not sent: " + uri);
				} else {
					try {
						HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + uri).openConnection();
						connection.setConnectTimeout(TIMEOUT_MS);
						connection.setReadTimeout(TIMEOUT_MS);
						int status = connection.getResponseCode();
						connection.disconnect();
						if (NSTrackManager.isLoggable) {
							Log.v("NST", "Uploaded (" + status + "): " + uri);
						}
					} catch (IOException e) {
						if (NSTrackManager.isLoggable) {
							Log.v("NST", "Upload failed, kept in queue: " + e);
						}
						break;
					}
				}
				synchronized (NSTrackManager.queueLock) {
					NSTrackManager.queue.poll();
				}
			}
		} finally {
			NSTrackManager.isUploading = false;
		}
	}
}
