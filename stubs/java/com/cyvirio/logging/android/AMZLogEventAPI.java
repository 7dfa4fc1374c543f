package com.cyvirio.logging.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the CyviRio (AceCounter) logging SDK, which can't be had. It sends nothing: it keeps
 * the page name it is given, logs each page view with android.util.Log and hands the kept values
 * back from getParameters.
 */
public class AMZLogEventAPI {

	private static final String TAG = "AMZLogEventAPI";

	private static AMZLogEventAPI instance;

	private String pageName;

	public static synchronized AMZLogEventAPI getInstance(Context context) {
		if (instance == null) {
			instance = new AMZLogEventAPI();
		}
		return instance;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void onViewPages(Activity activity) {
		Log.d(TAG, "page view " + pageName + " in " + activity.getClass().getName());
	}

	/**
	 * "page=...&activity=..." from the kept page name and the given activity.
	 */
	public String getParameters(Activity activity) {
		return "page=" + Uri.encode(pageName == null ? "" : pageName)
				+ "&activity=" + Uri.encode(activity.getClass().getName());
	}

	public static synchronized void onTerminate() {
		Log.d(TAG, "terminate");
		instance = null;
	}
}
