/*
 * Decodes a JSON app list into AppDownloadInfoModelListData and passes the outcome to the
 * registered listeners, holding the list's lock the whole time. updatelistFailed forwards an error
 * string supplied by the caller. updatelistData reports "Json error", "Exception" or "null" on
 * failure, or the whole decoded object on success. Unlike the version models, this one keeps no
 * error message.
 */
package kr.co.draralia.m.model.appDownloadInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class AppDownloadInfoModel {
	/**
	 * A listener added twice is notified twice. A callback must not add or remove listeners while
	 * it is being iterated.
	 */
	private final List<AppDownloadInfoListener> mlisteners = new ArrayList<AppDownloadInfoListener>();

	public final void addListener(AppDownloadInfoListener listener) {
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}

	public final void removeListener(AppDownloadInfoListener listener) {
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}
	
	public final void updatelistFailed(String sError) {
		synchronized (mlisteners) {
			for (AppDownloadInfoListener listener : mlisteners) {
				listener.onAppDownloadInfoListFailed(sError);
			}
		}
	}
	
	public final void updatelistData(String updatedata) {
		synchronized (mlisteners) {
			AppDownloadInfoModelListData data = null;
			Gson gson = null;
			try {
				gson = new Gson();
				 // Null or empty input gives null here rather than an exception.
				 data = gson.fromJson(updatedata, AppDownloadInfoModelListData.class);
			} catch (JsonSyntaxException e) {
				for (AppDownloadInfoListener listener : mlisteners) {
					listener.onAppDownloadInfoListFailed("Json error");
				}
				return;
			} catch (Exception e) {
				for (AppDownloadInfoListener listener : mlisteners) {
					listener.onAppDownloadInfoListFailed("Exception");
				}
				return;
			}

			if (data == null) {
				for (AppDownloadInfoListener listener : mlisteners) {
					listener.onAppDownloadInfoListFailed("null");
				}
				return;
			}
			// Success only means the body parsed. applist or result may still be null, so
			// listeners must check them.
			for (AppDownloadInfoListener listener : mlisteners) {
				listener.onAppDownloadInfoCompleted(data);
			}
		}
	}
	
		public interface AppDownloadInfoListener{
			public void onAppDownloadInfoCompleted(AppDownloadInfoModelListData data);
			public void onAppDownloadInfoListFailed(String sError);
		}
}
