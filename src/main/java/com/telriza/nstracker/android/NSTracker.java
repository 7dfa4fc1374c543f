package com.telriza.nstracker.android;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Front end for tracking calls. Every call is handed to one shared single-thread scheduler, so
 * queued tasks from all instances run one at a time, in the order their delays expire.
 */
public class NSTracker {

	/**
	 * This one thread is shared by every instance. The runnables change isInstalled and
	 * installCheck on it, while caller threads read isInstalled to pick a delay.
	 */
	private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	/**
	 * Sends one purchase event. While no install timestamp is stored, it re-queues itself through
	 * trackPurchaseEvent and counts its retries in installCheck slot 2.
	 */
	private static class HandleTrackPurchaseRunnable implements Runnable {
		/**
		 * Weak so a queued task does not keep the tracker alive. If the tracker has been
		 * collected, run drops the event.
		 */
		private WeakReference ref = null;
		private String name = null;
		private String currency = null;
		private double price = 0;
		public HandleTrackPurchaseRunnable(NSTracker t, String n, double p, String c) {
			ref = new WeakReference(t);
			name = n;
			currency = c;
			price = p;
		}

		@Override
		public void run() {
			NSTracker t = (NSTracker) ref.get();
			if(t != null) {
				// Until the install timestamp is stored, re-check it and reschedule (at most 20 times)
				if(t.isInstalled == false && t.installCheck[2] < 20) {
					String ts = PrefsManager.getPref((Context) t.ctxtRef.get(), "IRT_");
					if(ts != null && ts.length() > 0) {
						t.isInstalled = true;
					} else {
						t.installCheck[2]++;
						t.isInstalled = false;
					}
					// Re-enters the public method, which schedules a new task one second later
					// while isInstalled is false. After 20 misses the else branch sends anyway, so
					// the first send waits at most about 20 seconds.
					t.trackPurchaseEvent(name, price, currency);
				}
				else {
					NSTrackManager.getInstance().trackPurchase(t.ctxtRef, t.appId, t.udid, name, price, currency);
					// Store the install timestamp on the first tracked call
					if(t.isInstalled == false) {
						// Whole seconds since the epoch, e.g. 1234567 ms is stored as "1234".
						long unixtime = (long) (System.currentTimeMillis() / 1000D);
						PrefsManager.setPref((Context) t.ctxtRef.get(), "IRT_", String.valueOf(unixtime));
						t.isInstalled = true;
					}
				}
			}
		}
	}

	/**
	 * idx picks the call: 0 view, 1 event, 3 goal with 1, 4 goal with 2. The same idx indexes
	 * installCheck, so each kind keeps its own retry count. Values outside 0..4 are dropped
	 * without sending.
	 */
	private static class HandleTrackRunnable implements Runnable {
		private WeakReference ref = null;
		private String name = null;
		private int idx = -1;
		public HandleTrackRunnable(NSTracker t, String n, int i) {
			ref = new WeakReference(t);
			name = n;
			idx = i;
		}

		@Override
		public void run() {
			NSTracker t = (NSTracker) ref.get();
			if(t != null && (idx >= 0 && idx < 5)) {
				// Until the install timestamp is stored, re-check it and reschedule (at most 20 times)
				if(t.isInstalled == false && t.installCheck[idx] < 20) {
					String ts = PrefsManager.getPref((Context) t.ctxtRef.get(), "IRT_");
					if(ts != null && ts.length() > 0) {
						t.isInstalled = true;
					} else {
						if(idx >= 0 && idx < t.installCheck.length) {
							t.installCheck[idx]++;
						}
						t.isInstalled = false;
					}
					switch(idx) {
					case 0: t.track(name);		break;
					case 1: t.trackEvent(name);	break;
					// index 2 is used by HandleTrackPurchaseRunnable
					case 3: t.trackGoal(name);	break;
					case 4: t.trackConversion(name);	break;
					}
				}
				else {
					switch(idx) {
					case 0: NSTrackManager.getInstance().trackView(t.ctxtRef, t.appId, t.udid, name);		break;
					case 1: NSTrackManager.getInstance().trackEvent(t.ctxtRef, t.appId, t.udid, name);		break;
					// index 2 is used by HandleTrackPurchaseRunnable
					case 3: NSTrackManager.getInstance().trackGoal(t.ctxtRef, t.appId, t.udid, name, 1);	break;
					case 4: NSTrackManager.getInstance().trackGoal(t.ctxtRef, t.appId, t.udid, name, 2);	break;
					}
					// Store the install timestamp on the first tracked call
					if(t.isInstalled == false) {
						long unixtime = (long) (System.currentTimeMillis() / 1000D);
						PrefsManager.setPref((Context) t.ctxtRef.get(), "IRT_", String.valueOf(unixtime));
						t.isInstalled = true;
					}
				}
			}
		}
	}

	/**
	 * Weak so the tracker does not keep the context alive.
	 */
	WeakReference ctxtRef = null;
	String appId = null;
	String udid = null;
	boolean isInstalled = false;

	/**
	 * Install-check retry counters, one per idx value of the runnables. Each stops growing at 20.
	 */
	int[] installCheck = new int[5];

	/**
	 * Reads back the install timestamp and the gender, age and advertising id saved by the
	 * setters, so they survive a restart. Gender and age go through Integer.parseInt, which throws
	 * NumberFormatException on a non-numeric stored value.
	 */
	public NSTracker(Context context, String _appId) {
		ctxtRef = new WeakReference(context);
		appId = _appId;
		udid = UserDevice.getUniqueId(context);
		isInstalled = false;
		for(int i=0; i<installCheck.length; i++) {
			installCheck[i] = 0;
		}
		String ts = PrefsManager.getPref(context, "IRT_");
		if(ts != null && ts.length() > 0) {
			isInstalled = true;
		}
		
		String gn = PrefsManager.getPref(context, "Gender");
		if(gn != null && gn.length() > 0) {
			NSTrackManager.getInstance().setGender(Integer.parseInt(gn));
		}
		String ag = PrefsManager.getPref(context, "Age");
		if(ag != null && ag.length() > 0) {
			NSTrackManager.getInstance().setAge(Integer.parseInt(ag));
		}
		
		String ai = PrefsManager.getPref(context, "GLAdvertisingID");
		if(ai != null && ai.length() > 0) {
			NSTrackManager.getInstance().setAdvertisingId(ai);
		}
	}

	/**
	 * Needs a context reference and appId. If the device id is still null, it tries again here. An
	 * empty id counts as configured.
	 */
	private boolean isConfigured() {
		if(ctxtRef != null && appId != null) {
			if(udid == null) {
				udid = UserDevice.getUniqueId((Context) ctxtRef.get());
			}
			if(udid != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <p>Sets the user's age and stores it in the preferences.<br>
	 * 
	 * @param age  	The user's age.
	 */
	public void setAge(int age) {
		NSTrackManager.getInstance().setAge(age);
		if(ctxtRef != null) {
			Context ctxt = (Context) ctxtRef.get();
			if(ctxt != null) {
				PrefsManager.setPref(ctxt, "Age", String.valueOf(age));
			}
		}
	}

	public void setGenderMale() {
		NSTrackManager.getInstance().setGenderMale();
		if(ctxtRef != null) {
			Context ctxt = (Context) ctxtRef.get();
			if(ctxt != null) {
				PrefsManager.setPref(ctxt, "Gender", "1");
			}
		}
	}
	
	public void setGenderFemale() {
		NSTrackManager.getInstance().setGenderFemale();
		if(ctxtRef != null) {
			Context ctxt = (Context) ctxtRef.get();
			if(ctxt != null) {
				PrefsManager.setPref(ctxt, "Gender", "2");
			}
		}
	}

	/**
	 * <p>Sets the advertising id together with its flag and stores it in the preferences.<br>
	 * 
	 * @param adid  	Advertising id.
	 * @param dnt  		Flag stored as the "1" or "0" prefix of the id.
	 */
	public void setAdvertisingID(String adid, boolean dnt) {
		if(adid != null && adid.length() > 0) {
			// e.g. adid "abc" with dnt true becomes "1_abc". This prefixed form is what the
			// constructor restores.
			String ai = (dnt?"1":"0") + "_"+adid;
			NSTrackManager.getInstance().setAdvertisingId(ai);
			if(ctxtRef != null) {
				Context ctxt = (Context) ctxtRef.get();
				if(ctxt != null) {
					PrefsManager.setPref(ctxt, "GLAdvertisingID", ai);
				}
			}
		}
	}

	/**
	 * <p>Sets the session expiration time.<br>
	 * 
	 * @param seconds  	The session expiration time.
	 */
	public void setSessionExpirationTime(long seconds) {
		NSTrackManager.getInstance().setSessionExpirationTime(seconds);
	}

	/**
	 * <p>Refreshes the session id.<br>
	 */
	public void initSession() {
		NSTrackManager.getInstance().refreshSessionId();
	}

	/**
	 * <p>Track view event of app.<br>
	 * Delayed by one second while the app is not yet marked as installed.
	 */
	public void track() {
		if(isConfigured()) {
			// The delay is 1 second until installed and 0 after. The runnable does its own
			// retrying.
			scheduler.schedule(new HandleTrackRunnable(this, null, 0), (isInstalled==false?1:0), TimeUnit.SECONDS);
		} else {
			if(NSTrackManager.getInstance().isLoggable()) {
				Log.e("NST", "track start failed.");
			}
		}
	}

	/**
	 * <p>Track view event of app.<br>
	 * Delayed by one second while the app is not yet marked as installed.
	 * @param vn  	The view name. Null or "" tracks the view without a name.
	 */
	public void track(String vn) {
		if(isConfigured()) {
			// Turns "" into null, so both forms are sent as an unnamed view.
			if(vn == null || vn.length() <= 0) {
				vn = null;
			}
			scheduler.schedule(new HandleTrackRunnable(this, vn, 0), (isInstalled==false?1:0), TimeUnit.SECONDS);
		}
		else {
			if(NSTrackManager.getInstance().isLoggable()) {
				Log.e("NST", "track start failed.");
			}
		}
	}

	/**
	 * <p>Track purchase event of app.<br>
	 * @param category	Name of category.
	 * @param price  	Price of product.
	 * @param currency  Name of currency. ex. "USD" or "JPY"
	 */
	public void trackPurchaseEvent(String category, double price, String currency) {
		if(isConfigured()) {
			// Same delay rule as track(): 1 second until installed, 0 after.
			scheduler.schedule(new HandleTrackPurchaseRunnable(this, category, price, currency), (isInstalled==true?0:1), TimeUnit.SECONDS);
		}
		else {
			if(NSTrackManager.getInstance().isLoggable()) {
				Log.e("NST", "track purchase event failed.");
			}
		}
	}

	/**
	 * <p>Track custom event.<br>
	 * @param category  	Name of category.
	 */
	public void trackEvent(String category) {
		if(isConfigured()) {
			scheduler.schedule(new HandleTrackRunnable(this, category, 1), (isInstalled==true?0:1), TimeUnit.SECONDS);
		}
		else {
			if(NSTrackManager.getInstance().isLoggable()) {
				Log.e("NST", "track event failed.");
			}
		}
	}

	/**
	 * <p>Track goal event of app.<br>
	 * @param category  	Name of category.
	 */
	public void trackGoal(String category) {
		if(isConfigured()) {
			scheduler.schedule(new HandleTrackRunnable(this, category, 3), (isInstalled==true?0:1), TimeUnit.SECONDS);
		}
		else {
			if(NSTrackManager.getInstance().isLoggable()) {
				Log.e("NST", "track goal failed.");
			}
		}
	}

	/**
	 * <p>Track conversion event of app.<br>
	 * @param category  	Name of category.
	 */
	public void trackConversion(String category) {
		if(isConfigured()) {
			scheduler.schedule(new HandleTrackRunnable(this, category, 4), (isInstalled==true?0:1), TimeUnit.SECONDS);
		}
		else {
			if(NSTrackManager.getInstance().isLoggable()) {
				Log.e("NST", "track conversion failed.");
			}
		}
	}

	/**
	 * <p>Debug for NSTracker.<br>
	 * @param flag  	If you set the value to true, failures are logged.
	 */
	public void setLoggable(boolean flag) {
		NSTrackManager.getInstance().setLoggable(flag);
	}

	/**
	 * <p>Test mode for NSTracker.<br>
	 * @param flag  	Enables or disables the test mode.
	 */
	public void setTestMode(boolean flag) {
		NSTrackManager.getInstance().setTestMode(flag);
	}

}
