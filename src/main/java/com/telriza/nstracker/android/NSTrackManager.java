package com.telriza.nstracker.android;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NSTrackManager {
	private static NSTrackManager sInstance = null;

	static final ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<String>();
	static final Object queueLock = new Object();
	/**
	 * One thread serializes all uploads for the process; it is never shut down here.
	 */
	static private final ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);
	static boolean isUploading = false;
	static boolean isLoggable = false;
	private static boolean isTestMode = false;

	// 60 seconds in default
	private static long sessionExpirationTime = 60;
	// session ID
	private static long sid = 0;
	/**
	 * Zero makes the first tracked call always start a new session.
	 */
	private static long lastActionTime = 0;

	// Basic information for user
	private static int mAge = 0;
	private static int mGender = 0;

	public static String mAdvertisingId = null;

	private static String userDeviceURI = null;

	/**
	 * Lazy creation is not synchronized, so concurrent first calls can create more than one
	 * instance; all state is static, so the instance only carries getTracker.
	 */
	public static NSTrackManager getInstance() {
		if (sInstance == null) {
			sInstance = new NSTrackManager();
		}
		return sInstance;
	}

	/**
	 * Returns null, not an exception, when either argument is missing.
	 */
	public NSTracker getTracker(final Context context, final String appKey) {
		if (context == null || appKey == null) {
			return null;
		}

		return new NSTracker(context, appKey);
	}

	public static void setLoggable(boolean enableLogging) {
		isLoggable = enableLogging;
	}

	public static void setTestMode(boolean enableTestMode) {
		isTestMode = enableTestMode;
	}

	public static boolean isLoggable() {
		return isLoggable;
	}

	public static void setSessionExpirationTime(long sessionExpiry) {
		sessionExpirationTime = sessionExpiry;
	}

	public static void refreshSessionId() {
		// Forces a new session id now but does not touch lastActionTime, so the next call may
		// still renew it again if the gap has already expired.
		sid = (long) (System.currentTimeMillis() / 1000.0);
	}

	/**
	 * Returns true when a new session id was issued; callers use this to refresh the cached device
	 * parameters once per session.
	 */
	private static boolean renewSessionIfExpired() {
		boolean result = false;
		long cur = (long) (System.currentTimeMillis() / 1000.0);
		// A gap larger than sessionExpirationTime seconds, or a clock that moved backwards, starts
		// a new session whose id is the current epoch second. Example: with the default 60, a last
		// action at 1000 and now 1061 gives sid 1061; now 1060 keeps the old sid.
		if (cur - lastActionTime > sessionExpirationTime || cur - lastActionTime < 0) {
			sid = cur;
			result = true;
		}
		// Every tracked call counts as activity, so a steady stream of calls under the expiry
		// keeps one session alive indefinitely.
		lastActionTime = cur;
		return result;
	}

	public static void setGender(int mGender) {
		NSTrackManager.mGender = mGender;
	}

	/**
	 * Gender codes: 1 for male, 2 for female; 0 is the unset default and any other value passes
	 * through unchecked.
	 */
	public static void setGenderMale() {
		NSTrackManager.mGender = 1;
	}

	public static void setGenderFemale() {
		NSTrackManager.mGender = 2;
	}

	public static void setAge(int age) {
		NSTrackManager.mAge = age;
	}

	public static void setAdvertisingId(String advertisingId) {
		NSTrackManager.mAdvertisingId = advertisingId;
	}

	/**
	 * The trackView method used to log views
	 * 
	 * @param ctxReference
	 *            A weak reference to the context the view belongs to
	 * @param appKey
	 *            This key uniquely identifies all communications related to
	 *            your app
	 * @param udid
	 *            Value sent as the udid parameter
	 * @param name
	 *            The logical name for the view
	 */
	public static void trackView(WeakReference ctxReference,
			final String appKey, final String udid, String name) {
		// Calls whose context has been collected are dropped silently; nothing is queued.
		if (ctxReference == null || ctxReference.get() == null
				|| appKey == null || udid == null) {
			return;
		}

		Context context = (Context) ctxReference.get();

		// Activity class name
		String view = context.getClass().getName();
		// Application Package Name
		String pkg = context.getApplicationContext().getPackageName();
		// Referrer
		String referrer = PrefsManager.getString(context, "IR_");

		// Advertising ID
		String advertisingId = mAdvertisingId;

		boolean isNewSession = renewSessionIfExpired();

		String requestURI = "/track?";
		requestURI += "tm=" + Utils.formatDate("yyyyMMddHHmmss");
		// appKey and udid are appended without encoding, so they must already be safe in a
		// query string.
		requestURI += "&appid=" + appKey;
		requestURI += "&udid=" + udid;
		requestURI += "&sid=" + sid;
		requestURI += "&flag=1";
		requestURI += "&view="
				+ Utils.urlEncode((name == null ? view : name.trim()));
		requestURI += "&pkg=" + Utils.urlEncode(pkg == null ? "" : pkg);
		requestURI += "&referrer="
				+ Utils.urlEncode(referrer == null ? "" : referrer);
		requestURI += "&net="
				+ Utils.urlEncode(Utils.getNetworkType(context));
		// Basic information of user
		requestURI += "&gen=" + String.valueOf(mGender);
		requestURI += "&age=" + String.valueOf(mAge);

		// The device query string is cached across calls and rebuilt only at a new session or when
		// it has never been filled, so device changes inside a session are not picked up.
		if (isNewSession || userDeviceURI == null || userDeviceURI.length() <= 0) {
			userDeviceURI = UserDevice.buildQueryString(context);
		}

		// Basic information of user device
		requestURI += "&" + userDeviceURI;

		// An empty advertising id is treated like null and the parameter is omitted.
		if (advertisingId != null && advertisingId.length() > 0) {
			requestURI += "&android_ad_id=" + Utils.urlEncode(advertisingId);
		}

		// indicate this is a testing data
		if (isTestMode) {
			requestURI += "&tsmd=1";
		}

		// Requests are queued in call order under queueLock so the uploader sees a consistent
		// queue when it takes entries together.
		synchronized (queueLock) {
			queue.offer(requestURI);
		}

		// When the network is down the request stays queued and is sent only by a later call that
		// finds the network available.
		if (Utils.isNetworkAvailable(context)) {
			scheduleUpload();
		}
		if (isLoggable) {
			Log.v("NST", "Start View: " + requestURI);
		}
	}

	/**
	 * This method is used to track the conversion
	 * 
	 * @param appKey
	 *            This key uniquely identifies all communications related to
	 *            your app
	 * @param udid
	 *            Value sent as the udid parameter
	 * @param name
	 *            Product name
	 * @param price
	 *            How much this product costs
	 * @param currency
	 *            Currency for the price
	 */
	public static void trackPurchase(WeakReference ctxReference,
			final String appKey, final String udid, String name, double price, String currency) {
		// name and currency are required here, unlike trackView where the name is optional.
		if (ctxReference == null || ctxReference.get() == null
				|| appKey == null || udid == null || name == null || currency == null) {
			return;
		}

		Context context = (Context) ctxReference.get();
		// Application Package Name
		String pkg = context.getApplicationContext().getPackageName();
		// Referrer
		String referrer = PrefsManager.getString(context, "IR_");

		// Advertising ID
		String advertisingId = mAdvertisingId;

		name = name.trim();
		currency = currency.trim();

		String encodedProduct = Utils.urlEncode(name);
		String encodedCurrency = Utils.urlEncode(currency);

		boolean isNewSession = renewSessionIfExpired();

		String requestURI = "/purchase?";
		requestURI += "tm=" + Utils.formatDate("yyyyMMddHHmmss");
		requestURI += "&appid=" + appKey;
		requestURI += "&udid=" + udid;
		requestURI += "&sid=" + sid;
		requestURI += "&product=" + encodedProduct;
		// The price uses Double.toString, so large or tiny values appear in exponent form, e.g.
		// 1.0E7.
		requestURI += "&price=" + price;
		requestURI += "&currency=" + encodedCurrency;
		requestURI += "&pkg=" + Utils.urlEncode(pkg == null ? "" : pkg);
		requestURI += "&referrer="
				+ Utils.urlEncode(referrer == null ? "" : referrer);
		requestURI += "&net="
				+ Utils.urlEncode(Utils.getNetworkType(context));
		// Basic information of user
		requestURI += "&gen=" + String.valueOf(mGender);
		requestURI += "&age=" + String.valueOf(mAge);

		if (isNewSession || userDeviceURI == null || userDeviceURI.length() <= 0) {
			userDeviceURI = UserDevice.buildQueryString(context);
		}

		// Basic information of user device
		requestURI += "&" + userDeviceURI;

		if (advertisingId != null && advertisingId.length() > 0) {
			requestURI += "&android_ad_id=" + Utils.urlEncode(advertisingId);
		}

		// indicate this is a testing data
		if (isTestMode) {
			requestURI += "&tsmd=1";
		}

		synchronized (queueLock) {
			queue.offer(requestURI);
		}

		if (Utils.isNetworkAvailable(context)) {
			scheduleUpload();
		}
		if (isLoggable) {
			Log.v("NST", "Purchase Event: " + requestURI);
		}
	}

	/**
	 * The trackEvent method used to log custom event
	 * 
	 * @param ctxReference
	 *            A weak reference to the context the event belongs to
	 * @param appKey
	 *            This key uniquely identifies all communications related to
	 *            your app
	 * @param udid
	 *            Value sent as the udid parameter
	 * @param name
	 *            The logical name for the event
	 */
	public static void trackEvent(WeakReference ctxReference,
			final String appKey, final String udid, String name) {
		if (ctxReference == null || ctxReference.get() == null
				|| appKey == null || udid == null || name == null) {
			return;
		}

		Context context = (Context) ctxReference.get();
		// Application Package Name
		String pkg = context.getApplicationContext().getPackageName();
		// Referrer
		String referrer = PrefsManager.getString(context, "IR_");

		// Advertising ID
		String advertisingId = mAdvertisingId;

		name = name.trim();

		String encodedName = Utils.urlEncode(name);
		boolean isNewSession = renewSessionIfExpired();

		String requestURI = "/event?";
		requestURI += "tm=" + Utils.formatDate("yyyyMMddHHmmss");
		requestURI += "&appid=" + appKey;
		requestURI += "&udid=" + udid;
		requestURI += "&sid=" + sid;
		requestURI += "&action=" + encodedName;
		requestURI += "&pkg=" + Utils.urlEncode(pkg == null ? "" : pkg);
		requestURI += "&referrer="
				+ Utils.urlEncode(referrer == null ? "" : referrer);
		requestURI += "&net="
				+ Utils.urlEncode(Utils.getNetworkType(context));
		// Basic information of user
		requestURI += "&gen=" + String.valueOf(mGender);
		requestURI += "&age=" + String.valueOf(mAge);

		if (isNewSession || userDeviceURI == null || userDeviceURI.length() <= 0) {
			userDeviceURI = UserDevice.buildQueryString(context);
		}

		// Basic information of user device
		requestURI += "&" + userDeviceURI;

		if (advertisingId != null && advertisingId.length() > 0) {
			requestURI += "&android_ad_id=" + Utils.urlEncode(advertisingId);
		}

		// indicate this is a testing data
		if (isTestMode) {
			requestURI += "&tsmd=1";
		}

		synchronized (queueLock) {
			queue.offer(requestURI);
		}

		if (Utils.isNetworkAvailable(context)) {
			scheduleUpload();
		}
		if (isLoggable) {
			Log.v("NST", "Event: " + requestURI);
		}
	}

	/**
	 * The goal will help to summarize a compound metrics
	 * 
	 * @param appKey
	 *            This key uniquely identifies all communications related to
	 *            your app
	 * @param udid
	 *            Value sent as the udid parameter
	 * @param name
	 *            The logical name for the event
	 * @param count
	 *            The number of events
	 */
	public static void trackGoal(WeakReference ctxReference,
			final String appKey, final String udid, String name, int count) {
		if (ctxReference == null || ctxReference.get() == null
				|| appKey == null || udid == null || name == null) {
			return;
		}

		Context context = (Context) ctxReference.get();
		// Referrer
		String referrer = PrefsManager.getString(context, "IR_");
		// Application Package Name
		String pkg = context.getApplicationContext().getPackageName();
		// Advertising ID
		String advertisingId = mAdvertisingId;

		name = name.trim();

		String encodedName = Utils.urlEncode(name);
		boolean isNewSession = renewSessionIfExpired();

		// Goals are sent to the event endpoint and differ from trackEvent only by the extra goal
		// count.
		String requestURI = "/event?";
		requestURI += "tm=" + Utils.formatDate("yyyyMMddHHmmss");
		requestURI += "&appid=" + appKey;
		requestURI += "&udid=" + udid;
		requestURI += "&sid=" + sid;
		requestURI += "&action=" + encodedName;
		requestURI += "&goal=" + count;
		requestURI += "&pkg=" + Utils.urlEncode(pkg == null ? "" : pkg);
		requestURI += "&referrer="
				+ Utils.urlEncode(referrer == null ? "" : referrer);
		requestURI += "&net="
				+ Utils.urlEncode(Utils.getNetworkType(context));
		// Basic information of user
		requestURI += "&gen=" + String.valueOf(mGender);
		requestURI += "&age=" + String.valueOf(mAge);

		if (isNewSession || userDeviceURI == null || userDeviceURI.length() <= 0) {
			userDeviceURI = UserDevice.buildQueryString(context);
		}

		// Basic information of user device
		requestURI += "&" + userDeviceURI;

		if (advertisingId != null && advertisingId.length() > 0) {
			requestURI += "&android_ad_id=" + Utils.urlEncode(advertisingId);
		}

		// indicate this is a testing data
		if (isTestMode) {
			requestURI += "&tsmd=1";
		}

		synchronized (queueLock) {
			queue.offer(requestURI);
		}

		if (Utils.isNetworkAvailable(context)) {
			scheduleUpload();
		}
		if (isLoggable) {
			Log.v("NST", "Goal Event: " + requestURI);
		}
	}

	/**
	 * The trackInstall method is used to track app install event
	 * 
	 * @param context
	 *            A referenced context object
	 * @param appKey
	 *            This key uniquely identifies all communications related to
	 *            your app
	 * @param udid
	 *            Value sent as the udid parameter
	 * @param pkg
	 *            Package name
	 * @param referrer
	 *            The referrer
	 */
	public static void trackInstall(Context context, final String appKey,
			final String udid, String pkg, String referrer) {
		// pkg may be null and is sent as empty; the referrer is required because it is the point
		// of an install record.
		if (context == null || appKey == null || udid == null
				|| referrer == null) {
			return;
		}

		// The install referrer comes from the caller, not from the stored preference used by the
		// other track calls.
		referrer = Utils.urlEncode(referrer);
		pkg = Utils.urlEncode(pkg == null ? "" : pkg);

		// Advertising ID
		String advertisingId = mAdvertisingId;

		boolean isNewSession = renewSessionIfExpired();

		String requestURI = "/install?";
		requestURI += "tm=" + Utils.formatDate("yyyyMMddHHmmss");
		requestURI += "&appid=" + appKey;
		requestURI += "&udid=" + udid;
		requestURI += "&sid=" + sid;
		requestURI += "&pkg=" + pkg;
		requestURI += "&referrer=" + referrer;
		requestURI += "&net="
				+ Utils.urlEncode(Utils.getNetworkType(context));
		// Basic information of user
		requestURI += "&gen=" + String.valueOf(mGender);
		requestURI += "&age=" + String.valueOf(mAge);

		if (isNewSession || userDeviceURI == null || userDeviceURI.length() <= 0) {
			userDeviceURI = UserDevice.buildQueryString(context);
		}

		// Basic information of user device
		requestURI += "&" + userDeviceURI;

		if (advertisingId != null && advertisingId.length() > 0) {
			requestURI += "&android_ad_id=" + Utils.urlEncode(advertisingId);
		}

		// indicate this is a testing data
		if (isTestMode) {
			requestURI += "&tsmd=1";
		}

		synchronized (queueLock) {
			queue.offer(requestURI);
		}

		if (Utils.isNetworkAvailable(context)) {
			scheduleUpload();
		}
		if (isLoggable) {
			Log.v("NST", "Install: " + requestURI);
		}
	}

	private static void scheduleUpload() {
		// schedule event uploading
		if (!isUploading) {
			// Delay 0 runs the upload as soon as the single scheduler thread is free; runs never
			// overlap because the pool has one thread.
			scheduler.schedule(new UploadTrackRunnable(), 0,
					TimeUnit.SECONDS);
		}
	}

}
