/*
 * Turns a JSON response for jobs near the current location into a MyLocationAlbaModelListData and
 * passes the result to registered listeners. There are two parallel paths. updatelistData and
 * updatelistFailed reach only the list callbacks, while updatemapData and updatemapFailed reach
 * only the map callbacks. The listener list is the only shared state: registration and every
 * broadcast lock on it, and each callback runs while that lock is held.
 */
package kr.co.draralia.m.model.mylocation;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;

public class MyLocationAlbaModel extends Model {
	private static final String TAG = "MyLocationAlbaModel";
	/**
	 * One listener receives both list and map outcomes. A failure callback gets either the
	 * caller's error text or one of the fixed strings Json error, Exception or null.
	 */
	public interface MyLocationListener {
		void onMyLocationListCompleted(MyLocationAlbaModelListData data);
		void onMyLocationMapCompleted(MyLocationAlbaModelListData data);
		void onMyLocationListFailed(String sError);
		void onMyLocationMapFailed(String sError);		
	}

	/**
	 * Callbacks run inside a for-each over this list, so a listener must not add or remove
	 * listeners from within a callback, or the iteration fails.
	 */
	private final List<MyLocationListener> mlisteners = new ArrayList<MyLocationListener>();

	public final void addListener(MyLocationListener listener) {
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}

	public final void removeListener(MyLocationListener listener) {
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}
	
	// Load Failed
	public final void updatelistFailed(String sError) {
		// Logs the error between two banner lines, then passes sError unchanged to every
		// onMyLocationListFailed.
		synchronized (mlisteners) {
			AlbaLog.print("==================== < 현위치 알바 목록  가져오기 실패 ===================");
			AlbaLog.print(sError);
			AlbaLog.print("==================== 현위치 알바 목록 가져오기 실패 >  ===================");

			for (MyLocationListener listener : mlisteners) {
				listener.onMyLocationListFailed(sError);
			}
		}
	}	
	
	// Parses the list JSON and notifies listeners
	public final void updatelistData(String updatedata) {
		synchronized (mlisteners) {
			MyLocationAlbaModelListData data = null;
			try {
				Gson gson = new Gson();
				// Malformed JSON throws JsonSyntaxException, which is caught before the general
				// handler so listeners get Json error rather than Exception.
				data = gson.fromJson(updatedata, MyLocationAlbaModelListData.class);
			} catch (JsonSyntaxException e) {
				AlbaLog.print("==================== < 현위치 알바 목록  가져오기 성공(json error) ===================");
				AlbaLog.print(updatedata);
				for (MyLocationListener listener : mlisteners) {
					listener.onMyLocationListFailed("Json error");
				}
				return;
			} catch (Exception e) {
				AlbaLog.print("==================== < 현위치 알바 목록  가져오기 성공(error) ===================");
				for (MyLocationListener listener : mlisteners) {
					listener.onMyLocationListFailed("Exception");
				}
				return;
			}
			// Gson returns null instead of throwing when the input holds no JSON value, for
			// example an empty string, so this branch reports null.
			if (data == null) {
				AlbaLog.print("==================== < 현위치 알바 목록  가져오기 실패(null) ===================");
				for (MyLocationListener listener : mlisteners) {
					listener.onMyLocationListFailed("null");
				}
				return;
			}
			// Only reached with a parsed object; its lists are passed on as Gson built them and
			// may be null if their keys were absent.
			for (MyLocationListener listener : mlisteners) {
				listener.onMyLocationListCompleted(data);
			}
		}
	}	
	
	// Load Failed
	public final void updatemapFailed(String sError) {
		synchronized (mlisteners) {
			AlbaLog.print("==================== < 현위치(map) 알바 목록  가져오기 실패 ===================");
			AlbaLog.print(sError);
			AlbaLog.print("==================== 현위치(map) 알바 목록 가져오기 실패 >  ===================");

			for (MyLocationListener listener : mlisteners) {
				listener.onMyLocationMapFailed(sError);
			}
		}
	}	
	

	
	// Parses the map list JSON and notifies listeners
	public final void updatemapData(String updatedata) {
		synchronized (mlisteners) {
			// Unlike the list path, this one logs the raw input before parsing and tags its
			// messages with TAG; otherwise the steps match updatelistData.
			AlbaLog.print(TAG, "updatemapData()", "updatedata :"+updatedata);
			MyLocationAlbaModelListData data = null;
			try {
				Gson gson = new Gson();
				data = gson.fromJson(updatedata, MyLocationAlbaModelListData.class);
			} catch (JsonSyntaxException e) {
				AlbaLog.print(TAG, "", "현위치(map) 알바 목록  가져오기 (json error)");
				AlbaLog.print("==================== < 현위치(map) 알바 목록  가져오기 (json error) ===================");
				AlbaLog.print(updatedata);
				for (MyLocationListener listener : mlisteners) {
					listener.onMyLocationMapFailed("Json error");
				}
				return;
			} catch (Exception e) {
				AlbaLog.print(TAG, "", "현위치(map) 알바 목록  가져오기 error");
				AlbaLog.print("==================== < 현위치(map) 알바 목록  가져오기 error ===================");
				for (MyLocationListener listener : mlisteners) {
					listener.onMyLocationMapFailed("Exception");
				}
				return;
			}
			if (data == null) {
				AlbaLog.print(TAG, "", "현위치(map) 알바 목록  가져오기 실패(null)");
				AlbaLog.print("==================== < 현위치(map) 알바 목록  가져오기 실패(null) ===================");
				for (MyLocationListener listener : mlisteners) {
					listener.onMyLocationMapFailed("null");
				}
				return;
			}
			for (MyLocationListener listener : mlisteners) {
				listener.onMyLocationMapCompleted(data);
			}
		}
	}	
}
