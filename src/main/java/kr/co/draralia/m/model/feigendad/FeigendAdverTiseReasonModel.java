/*
 * Parses a JSON string into FeigendAdverModelListData and broadcasts the outcome to registered
 * FeigendAdverTiseListener objects. Callers register with addListener, then push either a raw
 * response through updatelistData or an error string through updatelistFailed. Each push gives
 * every registered listener one callback. All access to the listener list, including every
 * callback, runs while holding the list's monitor.
 */
package kr.co.draralia.m.model.feigendad;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;

public class FeigendAdverTiseReasonModel {
	
	/**
	 * Guarded by its own monitor. Duplicates are allowed, so a listener added twice is notified
	 * twice, and removeListener drops only the first match.
	 */
	private final List<FeigendAdverTiseListener>	mlisteners	= new ArrayList<FeigendAdverTiseListener>();
	private static final String						TAG="FeigendAdverTiseReasonModel";
	
	//-----------------------------------------------------------------------------
	/**
	 * 리스너를 추가한다.
	 */
	public final void addListener(FeigendAdverTiseListener listener) {
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}

	//-----------------------------------------------------------------------------
	/**
	 * 리스너를 제거한다.
	 */
	public final void removeListener(FeigendAdverTiseListener listener) {
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}	
	
	/**
	 * 사용자 리스너
	 */
	public interface FeigendAdverTiseListener {
		public void onFeAdListCompleted(FeigendAdverModelListData data);
		public void onFeAdListFailed(String code);		
	}	
	

	/**
	 * 리스너 - 실패 갱신
	 */
	public final void updatelistFailed(String sError) {
		synchronized (mlisteners) {
			// Callbacks run under the lock and iterate the list directly, so a listener must not
			// add or remove listeners from inside them, or the iterator throws
			// ConcurrentModificationException.
			for (FeigendAdverTiseListener listener : mlisteners) {
				listener.onFeAdListFailed(sError);
			}
		}
	}

	/**
	 * 리스너 - 성공 갱신 메소드
	 */
	public final void updatelistData(String updatedata) {
		synchronized (mlisteners) {
			FeigendAdverModelListData data;

			try {
				Gson gson = new Gson();
				data = gson.fromJson(updatedata, FeigendAdverModelListData.class);
			} catch (JsonSyntaxException err) {
				AlbaLog.print(TAG, "updatelistData", "json error");
				AlbaLog.print("==================== < 채용정보 알바 목록  가져오기 성공(json error) ===================");
				AlbaLog.print(updatedata);			
				
				for (FeigendAdverTiseListener listener : mlisteners) {
					listener.onFeAdListFailed("Json error");
				}
				
				return;				
			} catch (Exception err) {
				AlbaLog.print(TAG, "updatelistData", "error");
				AlbaLog.print("==================== < 채용정보 알바 목록  가져오기 성공(error) ===================");
				
				for (FeigendAdverTiseListener listener : mlisteners) {
					listener.onFeAdListFailed("Exception");
				}
				
				return;				
			}

			// Gson returns null for a null or empty input string, and listeners then receive the
			// code "null". That differs from "Json error" for malformed text and "Exception" for
			// any other failure.
			if (data == null) {
				AlbaLog.print(TAG, "updatelistData", "null");
				AlbaLog.print("==================== < 채용정보 알바 목록  가져오기 실패(null) ===================");
				
				for (FeigendAdverTiseListener listener : mlisteners) {
					listener.onFeAdListFailed("null");
				}
				
				return;
			}
			
			for(FeigendAdverTiseListener listener : mlisteners) {
				listener.onFeAdListCompleted(data);
			}
		}		
	}	
}
