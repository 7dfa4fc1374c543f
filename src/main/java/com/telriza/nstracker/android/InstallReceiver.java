package com.telriza.nstracker.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Stores the Play install referrer, reports the install, then passes the intent on to an optional
 * configured receiver.
 */
public final class InstallReceiver extends BroadcastReceiver 
{
	@Override
	public final void onReceive (final Context context, final Intent intent) 
	{
		String action = intent.getAction();

		// Other actions are ignored entirely, forwarding included.
		if ("com.android.vending.INSTALL_REFERRER".equals(action)) 
		{
			NSTrackManager sharedInstance = NSTrackManager.getInstance();
			// A null device id stops the install report further down.
			String udid = UserDevice.getUniqueId(context);
			String packageName = context.getPackageName();
			String referrer = intent.hasExtra("referrer") ? intent.getStringExtra("referrer") : null;
			// A missing extra is stored and reported as an empty referrer.
			referrer = referrer == null ? "" : referrer;

			//decode referrer
			referrer = Utils.urlDecode(referrer);
			referrer = referrer.trim();

			//Log
			Log.d("NST", "Install Referrer Received: " + referrer);


			//Save the install referrer and the time it was received
			PrefsManager.saveValue(context, "IR_", referrer);
			// The receipt time is stored in whole seconds, e.g. 1700000000123 ms becomes
			// "1700000000".
			PrefsManager.saveValue(context, "IRT_", String.valueOf((long)((double)System.currentTimeMillis() / 1000.0)));


			// Null means not found yet. An empty string counts as found and is not looked up
			// again.
			String NSTrackerAppID = null;
			String ForwardReceiver = null;

			try {


				// GET_RECEIVERS is needed for info.receivers to be filled. Receiver metadata is
				// checked before the application metadata.
				PackageInfo info = context.getPackageManager ().getPackageInfo (packageName, PackageManager.GET_META_DATA | PackageManager.GET_RECEIVERS);

				// ************************************************************************************************
				// Read the following from the metadata of this library's receivers in AndroidManifest
				// Values still missing afterwards are read from the <application> metadata.
				// ************************************************************************************************
				for(int a = 0; a < info.receivers.length; a++)
				{
					String ReceiverDefinedInActivity = info.receivers[a].name;
					// Any receiver whose class name contains this package counts, not only this
					// class.
					if ((ReceiverDefinedInActivity != null) && (ReceiverDefinedInActivity.indexOf("com.telriza.nstracker.android") != -1))
					{
						// A receiver without metaData or without either key throws
						// NullPointerException here. That ends the whole scan, and the application
						// metadata fills the gaps.
						if (NSTrackerAppID == null)
						{
							//NStracker AppId
							String appID = info.receivers[a].metaData.get("com.telriza.nstracker.android.AppId").toString();
							// For "id:123", only the text after the first colon is kept, trimmed,
							// giving "123".
							if ((appID != null) && (appID.length() > 0))
							{
								int pos = appID.indexOf(":");
								if (pos != -1)
								{
									appID = appID.substring(pos+1);
									appID = appID.trim();
								}
							}
							NSTrackerAppID = appID;
						}
						if (ForwardReceiver == null)
						{
							//Forward Install Receiver
							ForwardReceiver = info.receivers[a].metaData.get("com.telriza.nstracker.android.ForwardInstallReceiver").toString();
						}
					}

					// Stop once both values are known; the first match for each value wins.
					if ((NSTrackerAppID != null) && (ForwardReceiver != null)) break;
				}
			}
			catch (PackageManager.NameNotFoundException e) {
				//Do nothing
			}
			catch (NullPointerException e) {

			}



			// ************************************************************************************************
			// Fallback to the application metadata for values not found above
			// ************************************************************************************************
			if ((NSTrackerAppID == null) || (ForwardReceiver == null))
			{
				// Only values that are still null are read here. A missing key or missing metadata
				// leaves them null.
				try
				{
					Bundle appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;

					// ************************************************************************************************
					// Read the following from AndroidManifest <application> tag
					// ************************************************************************************************

					if (NSTrackerAppID == null)
					{
						//NStracker AppId
						NSTrackerAppID = appinfo.getString("com.telriza.nstracker.android.AppId");
						if ((NSTrackerAppID != null) && (NSTrackerAppID.length() > 0))
						{
							int pos = NSTrackerAppID.indexOf(":");
							if (pos != -1) {
								NSTrackerAppID = NSTrackerAppID.substring(pos+1);
								NSTrackerAppID = NSTrackerAppID.trim();
							}
						}
					}

					if (ForwardReceiver == null)
					{
						//Forward Install Receiver
						ForwardReceiver = appinfo.getString("com.telriza.nstracker.android.ForwardInstallReceiver");
					}
				}
				catch (PackageManager.NameNotFoundException e) {
					//Do nothing
				}
				catch (NullPointerException e) {

				}
			}


			// The install is reported only when an app ID and device id exist. Forwarding below
			// happens either way.
			if (sharedInstance != null && context != null && NSTrackerAppID != null && udid != null)
			{
				//Track Install
				NSTrackManager.trackInstall(context, NSTrackerAppID, udid, packageName, referrer);
			}
			else
			{
				//Log here
				if (sharedInstance == null) Log.d("NST", "Failed to trackInstall, InavlidManager.");
				if (context == null) Log.d("NST", "Failed to trackInstall, InvalidContext.");
				if (NSTrackerAppID == null) Log.d("NST", "Failed to trackInstall, NotFoundAppID.");
				if (udid == null) Log.d("NST", "Failed to trackInstall InvalidUserInfo.");
			}

			//See if custom receiver defined and forward broadcast
			if ((ForwardReceiver != null) && (ForwardReceiver.length() > 0))
			{
				//We have a receiver to forward this too
				try {
					// ForwardReceiver must be a fully qualified class name with an accessible
					// no-argument constructor.
					Class<?> clazz = Class.forName(ForwardReceiver);
					BroadcastReceiver r = (BroadcastReceiver)clazz.newInstance();
					// The forwarded receiver gets the original intent, so it sees the referrer
					// before it was decoded and trimmed.
					r.onReceive(context, intent);
				} catch (ClassNotFoundException e) {
					// class not found
				} catch (IllegalAccessException e) {
					// no access to the default constructor
				} catch (InstantiationException e) {
					// cannot be instantiated (abstract class or interface)
				}
			}
		}
	}
}
