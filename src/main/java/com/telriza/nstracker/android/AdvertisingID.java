/*
 * Looks up the Google advertising ID on a background thread and prefixes it with the
 * limit-ad-tracking flag. The result is saved in preferences and then handed to NSTrackManager on
 * the main thread.
 */
package com.telriza.nstracker.android;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdvertisingID extends AsyncTask<Context, Integer, String> {

	private static String fetchAdvertisingId(Context... contexts) {

		String id 	= "";
		// Only the first Context is used, and this read sits outside the try, so execute must be
		// given at least one argument.
		Context c 	= contexts[0];

		if (c == null)
			return "";

		try {

			// If the Play services class is missing, forName throws, and the catch below returns
			// an empty id.
			if (Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient") != null)
			{
				AdvertisingIdClient.Info info 	= AdvertisingIdClient.getAdvertisingIdInfo(c);
				boolean limitAdTracking 			= info.isLimitAdTrackingEnabled();
				String  advID 					= info.getId();

				if ((advID != null) && (advID.length() > 0))
				{
					String token = "";
					// Flag 0 means tracking is allowed and 1 means it is limited, so ID abc with
					// limiting on becomes 1_abc.
					if (!limitAdTracking) token = "0";
					else token = "1";

					id = token + "_" + advID;

					//Save for later use
					PrefsManager.saveValue(c, "GLAdvertisingID", id);
				}

			}
		} catch (Exception e) {
			id = "";
		}

		return id;
	}


	@Override
	protected void onPostExecute(String result)
	{
		// An empty result means the lookup failed or returned no ID, so only a non-empty value is
		// passed on.
		if ((result != null) && (result.length() > 0))
		{
			NSTrackManager.getInstance();
            NSTrackManager.setAdvertisingId(result);
		}
	}

	@Override
	protected String doInBackground(Context... params)
	{
		return fetchAdvertisingId(params);
	}

}
