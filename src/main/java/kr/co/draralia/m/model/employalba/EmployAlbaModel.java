/*
 * Decodes a JSON page of job rows into EmployAlbaModelListData and passes the outcome to the
 * registered listeners, holding the list's lock the whole time. updatelistFailed forwards a
 * caller's error. updatelistData logs the row count, reports "Json error", "Exception" or "null"
 * on failure, and otherwise passes the whole page. A page counts as usable only when its "result"
 * list is present, so listeners on the success path can read joblist without a null check.
 */
package kr.co.draralia.m.model.employalba;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;

public class EmployAlbaModel {
	private static final String TAG = "EmployAlbaModel";
	/**
	 * A listener added twice gets each event twice. A callback that adds or removes a listener
	 * alters the list mid-iteration.
	 */
	private final List<EmployAlbaListener> mlisteners = new ArrayList<EmployAlbaListener>();

	public final void addListener(EmployAlbaListener listener) {
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}

	public final void removeListener(EmployAlbaListener listener) {
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}
	
	public final void updatelistFailed(String sError) {
		synchronized (mlisteners) {
			for (EmployAlbaListener listener : mlisteners) {
				listener.onEmployListFailed(sError);
			}
		}
	}
	
	public final void updatelistData(String updatedata) {
		synchronized (mlisteners) {
			EmployAlbaModelListData data = null;
			Gson gson = null;
			try {
				gson = new Gson();
				 data = gson.fromJson(updatedata, EmployAlbaModelListData.class);
				 // A missing "result" key leaves joblist null, and null or empty input leaves data
				 // null; the log line copes with both and the null check below handles the latter.
				 AlbaLog.print(TAG, "updatelistData", "data.joblist.size() :"+(data != null && data.joblist != null ? String.valueOf(data.joblist.size()) : "null"));
			} catch (JsonSyntaxException e) {
				// The raw body is logged only for syntax errors. Other exceptions log just a
				// banner.
				AlbaLog.print(TAG, "updatelistData", "json error");
				AlbaLog.print("==================== < 채용정보 알바 목록  가져오기 성공(json error) ===================");
				AlbaLog.print(updatedata);
				for (EmployAlbaListener listener : mlisteners) {
					listener.onEmployListFailed("Json error");
				}
				return;
			} catch (Exception e) {
				AlbaLog.print(TAG, "updatelistData", "error");
				AlbaLog.print("==================== < 채용정보 알바 목록  가져오기 성공(error) ===================");
				for (EmployAlbaListener listener : mlisteners) {
					listener.onEmployListFailed("Exception");
				}
				return;
			}

			// Reached when the response body is null or empty, or has no "result" list.
			if (data == null || data.joblist == null) {
				AlbaLog.print(TAG, "updatelistData", "null");
				AlbaLog.print("==================== < 채용정보 알바 목록  가져오기 실패(null) ===================");
				for (EmployAlbaListener listener : mlisteners) {
					listener.onEmployListFailed("null");
				}
				return;
			}
			// Only joblist is guaranteed non-null here. The recommendation list, count and page
			// can still be null.
			for (EmployAlbaListener listener : mlisteners) {
				listener.onEmployListCompleted(data);
			}
		}
	}
	
		public interface EmployAlbaListener{
			public void onEmployListCompleted(EmployAlbaModelListData data);
			public void onEmployListFailed(String sError);
		}
}
