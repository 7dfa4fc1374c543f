/*
 * Parses the recommended-job JSON response with Gson and pushes the resulting
 * HotAlbaModelListData, or an error text, to every registered HotAlbaListener. Unlike NoticeModel
 * it keeps no parsed data, so a result reaches listeners only through the callback. Every pass
 * holds the mlisteners lock, so a listener must not register or unregister from inside a callback.
 */
package kr.co.draralia.m.model.payjob;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class HotAlbaModel {

	public static interface HotAlbaListener {
		public void onHotAlbaListCompleted(HotAlbaModelListData data);

		public void onHotAlbaListFailed(String Error);

	}

	private final List<HotAlbaListener> mlisteners = new ArrayList<HotAlbaListener>();

	/**
	 * Duplicates are not checked: a listener added twice receives each callback twice.
	 */
	public final void addListener(final HotAlbaListener listener) {

		synchronized (mlisteners) {

			mlisteners.add(listener);
		}
	}

	public final void removeListener(final HotAlbaListener listener) {

		synchronized (mlisteners) {

			mlisteners.remove(listener);
		}
	}

	/**
	 * Passes the caller's text to onHotAlbaListFailed unchanged.
	 */
	public final void updatelistFailed(String sError) {

		synchronized (mlisteners) {

			for (final HotAlbaListener listener : mlisteners) {
				listener.onHotAlbaListFailed(sError);
			}

		}
	}

	/**
	 * Malformed JSON reports "Json error" and any other parse failure reports "Exception". A null
	 * result, for example from a null input, reports "null". Only a non-null parse reaches
	 * onHotAlbaListCompleted.
	 */
	public final void updatelistData(String updatedata) {

		synchronized (mlisteners) {

			HotAlbaModelListData parsedata = null;
			
			try {

				Gson gson = new Gson();

				parsedata = gson.fromJson(updatedata,
						HotAlbaModelListData.class);
			} catch (JsonSyntaxException e) {
				for (final HotAlbaListener listener : mlisteners) {
					listener.onHotAlbaListFailed("Json error");
				}

				return;
			} catch (Exception e) {
				for (final HotAlbaListener listener : mlisteners) {
					listener.onHotAlbaListFailed("Exception");
				}

				return;
			}

			// Gson returns null rather than throwing for a null input, so this check is what
			// catches that case.
			if (parsedata == null) {
				for (final HotAlbaListener listener : mlisteners) {
					listener.onHotAlbaListFailed("null");
				}

				return;
			}

			for (final HotAlbaListener listener : mlisteners) {
				listener.onHotAlbaListCompleted(parsedata);
			}

		}
	}

}
